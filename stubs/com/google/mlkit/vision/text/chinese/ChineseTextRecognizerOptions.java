// Stand-in for ML Kit's Chinese text recognizer options (text-recognition-chinese, not served): options for
// TextRecognition.getClient, as the served Latin TextRecognizerOptions are; the recognizer is the
// bundled chinese module when present, else the Play services one.
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.internal.TextRecognizerOptionsUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private static final String BUNDLED_MODULE = "com.google.mlkit.dynamite.text.chinese";

    private final AtomicReference<Boolean> thickClient = new AtomicReference<>();
    private final Executor executor;

    private ChineseTextRecognizerOptions(Executor executor) {
        this.executor = executor;
    }

    @Override
    public int getLoggingEventId() {
        return getIsThickClient() ? 24317 : 24306;
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_CHINESE;
    }

    @Override
    public String getConfigLabel() {
        return "chinese";
    }

    @Override
    public String getLanguageHint() {
        return "zh";
    }

    @Override
    public String getLoggingLibraryName() {
        return getIsThickClient() ? "text-recognition-chinese" : "play-services-mlkit-text-recognition-chinese";
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "optional-module-text-chinese";
    }

    @Override
    public String getModuleId() {
        return getIsThickClient() ? BUNDLED_MODULE : "com.google.android.gms.vision.ocr";
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean getIsThickClient() {
        return TextRecognizerOptionsUtils.isThickClient(thickClient, BUNDLED_MODULE);
    }

    public static class Builder {
        private Executor executor;

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions(executor);
        }
    }
}

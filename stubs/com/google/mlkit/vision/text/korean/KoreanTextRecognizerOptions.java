// Stand-in for ML Kit's Korean text recognizer options (text-recognition-korean, not served): options for
// TextRecognition.getClient, as the served Latin TextRecognizerOptions are; the recognizer is the
// bundled korean module when present, else the Play services one.
package com.google.mlkit.vision.text.korean;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.internal.TextRecognizerOptionsUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class KoreanTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private static final String BUNDLED_MODULE = "com.google.mlkit.dynamite.text.korean";

    private final AtomicReference<Boolean> thickClient = new AtomicReference<>();
    private final Executor executor;

    private KoreanTextRecognizerOptions(Executor executor) {
        this.executor = executor;
    }

    @Override
    public int getLoggingEventId() {
        return getIsThickClient() ? 24317 : 24306;
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_KOREAN;
    }

    @Override
    public String getConfigLabel() {
        return "korean";
    }

    @Override
    public String getLanguageHint() {
        return "ko";
    }

    @Override
    public String getLoggingLibraryName() {
        return getIsThickClient() ? "text-recognition-korean" : "play-services-mlkit-text-recognition-korean";
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "optional-module-text-korean";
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

        public KoreanTextRecognizerOptions build() {
            return new KoreanTextRecognizerOptions(executor);
        }
    }
}

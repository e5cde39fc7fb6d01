/*
 * Read-only configuration for a text detector: identity strings, an enable flag, a priority, a
 * file path, and an executor with its thread count.
 */
package text;

import java.util.concurrent.Executor;

public interface TextDetectorConfig {
    String getTag();
    
    String getLanguage();
    
    boolean isEnabled();
    
    String getSource();
    
    int getPriority();
    
    String getVersion();
    
    String getFilePath();
    
    Executor getExecutor();
    
    int getThreadCount();
}

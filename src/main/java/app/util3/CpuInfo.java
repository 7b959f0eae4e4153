/*
 * Returns the JVM's available processor count, read fresh on each call.
 */
package app.util3;

public final class CpuInfo {
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}

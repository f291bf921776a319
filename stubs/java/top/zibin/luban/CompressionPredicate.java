// Stand-in for Luban's CompressionPredicate (not served): true when a path should be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}

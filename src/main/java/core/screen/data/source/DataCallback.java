/*
 * Single-method callback that receives one loaded value of type T.
 */
package core.screen.data.source;

public interface DataCallback<T> {
    void callback(T data);
}

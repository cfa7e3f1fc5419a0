/*
 * Callbacks reporting a tab by its type string, such as "DOC" or "VIDEO".
 */
package evrerex.evrerex.zshd.listener;

public interface TabListener {
    void onTabSwitched(String type);
    void onTabPicked(String type);
}

/*
 * Callback contract with a single method taking the clicked view.
 */
package evrerex.evrerex.Utils;

import android.view.View;

public interface ClickHandler {
    void onClick(View view);
}

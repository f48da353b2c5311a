/*
 * Stand-in for appcompat-v7's Toolbar (appcompat-v7 is not on a reachable registry): the
 * framework Toolbar under the support name.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Only the XML constructor, unlike appcompat.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Swaps layout tags for auto-scaling views of a third-party layout library when one is present.
 * None is on this build, so no tag is converted and normal inflation takes over.
 */
public final class ThirdViewUtil {

    private ThirdViewUtil() {
    }

    /**
     * @return the converted view, or null when the tag is not converted
     */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}

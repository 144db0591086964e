// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.mvp;

import android.os.Bundle;

/**
 * Carries a presenter's result back to the view it was obtained for: the presenter sets what,
 * obj or data and calls handleMessageToTarget, which hands this message to view.handleMessage.
 */
public final class Message {
    public int what;
    public Object obj;
    private Bundle data;
    private IView target;

    private Message(IView target) {
        this.target = target;
    }

    public static Message obtain(IView target) {
        return new Message(target);
    }

    public IView getTarget() {
        return target;
    }

    /**
     * Never null: an empty Bundle is made on first use.
     */
    public Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void handleMessageToTarget() {
        if (target == null) {
            throw new IllegalStateException("Message has no target view");
        }
        target.handleMessage(this);
    }
}

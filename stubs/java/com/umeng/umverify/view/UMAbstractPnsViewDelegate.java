// Stand-in for the Umeng one-click login custom-layout delegate, which no registry here serves.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}

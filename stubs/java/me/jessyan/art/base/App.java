// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.base;

import androidx.annotation.NonNull;

import me.jessyan.art.di.component.AppComponent;

/**
 * Implemented by the Application: ArtUtils.obtainAppComponentFromContext reads the component
 * from here.
 */
public interface App {

    @NonNull
    AppComponent getAppComponent();
}

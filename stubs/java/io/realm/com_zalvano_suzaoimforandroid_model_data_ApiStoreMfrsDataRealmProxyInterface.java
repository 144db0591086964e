// Stand-in for the accessor interface that Realm's code generator writes for ApiStoreMfrsData; the generator does not run here.
package io.realm;

public interface com_zalvano_suzaoimforandroid_model_data_ApiStoreMfrsDataRealmProxyInterface {
    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$mfrslogo();

    void realmSet$mfrslogo(String mfrslogo);
}

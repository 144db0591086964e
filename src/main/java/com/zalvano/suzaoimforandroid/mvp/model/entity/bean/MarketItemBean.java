/*
 * Adds to the offer fields of MarketCuData what the market list needs to show and link one offer,
 * such as its grade, manufacturer and species. Being a MarketCuData, an item can be passed
 * wherever that type is expected. The price text is not derived here from the inherited prices; it
 * is a plain field set from outside.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketCuData;

/**
 * A market offer of the market list. Currencies are 1-based indexes; display_unit_price is the
 * price text the list builds. The offer's own fields (quantity, prices, origin ...) are MarketCuData's.
 */
public class MarketItemBean extends MarketCuData {
    /**
     * Both id and uuid identify the offer; id reads 0 when the reply omits it.
     */
    private int id;
    private String uuid;
    /**
     * A separate value from uuid, held for sharing the offer.
     */
    private String share_uuid;
    private String gradeno;
    private String mfrs;
    private String mfrslogo;
    private String species;
    /**
     * Stays null until setDisplay_unit_price is called; nothing in this class fills it from the
     * inherited prices.
     */
    private String display_unit_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getShare_uuid() {
        return share_uuid;
    }

    public void setShare_uuid(String share_uuid) {
        this.share_uuid = share_uuid;
    }

    public String getGradeno() {
        return gradeno;
    }

    public void setGradeno(String gradeno) {
        this.gradeno = gradeno;
    }

    public String getMfrs() {
        return mfrs;
    }

    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }

    public String getMfrslogo() {
        return mfrslogo;
    }

    public void setMfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getDisplay_unit_price() {
        return display_unit_price;
    }

    public void setDisplay_unit_price(String display_unit_price) {
        this.display_unit_price = display_unit_price;
    }
}

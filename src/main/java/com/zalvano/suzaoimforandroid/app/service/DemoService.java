/*
 * Service subclass whose init hook is empty, so it adds no behavior.
 */
package com.zalvano.suzaoimforandroid.app.service;

import me.jessyan.art.base.BaseService;

public class DemoService extends BaseService {

    @Override
    public void init() {

    }
}

/*
 * Routes app start-up. If the app key, app id and token in `AppContext` are all non-blank, it
 * opens `HomeActivity`; otherwise it opens `LoginActivity`, since a blank value in any one of the
 * three means login is needed.
 */
package com.caldetro.partimeeducation;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.evreto.network.AppContext;
import com.evreto.util.StringUtils;
import com.caldetro.partimeeducation.login.view.LoginActivity;
import com.caldetro.partimeeducation.main.view.HomeActivity;

public class MainActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StringUtils.isNotBlank(AppContext.getAppKey())&&
                StringUtils.isNotBlank(AppContext.getAppId())&&StringUtils.isNotBlank(AppContext.getToken())){
            openActivty(HomeActivity.class);
        }else {
            openActivty(LoginActivity.class);
        }

        // Finishing right after routing keeps this activity off the back stack, so Back from the
        // next screen does not return to an empty one.
        finish();
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }
}

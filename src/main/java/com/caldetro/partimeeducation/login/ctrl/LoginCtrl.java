/*
 * Turns the login reply JSON into a `ModelLoginResponse` with Gson and saves its credentials,
 * along with the raw JSON, into `AppContext`. `getLoginInfo` later parses that saved JSON back
 * into a `ModelLoginResponse`.
 */
package com.caldetro.partimeeducation.login.ctrl;

import com.evreto.network.AppContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.partimeeducation.login.model.domain.ModelLoginResponse;

/**
 * 登录业务逻辑类
 */
public class LoginCtrl {
    public void loginSucess(String json){
        Gson gson = new Gson();
        ModelLoginResponse modelLoginResponse = gson.fromJson(json,new TypeToken<ModelLoginResponse>() {}.getType());

        // Gson returns null for empty input, and in that case nothing is saved.
        if (modelLoginResponse != null){
            //存储appkey， id
            AppContext.setAppKey(modelLoginResponse.getApiKey());
            AppContext.setAppId(modelLoginResponse.getAppId());
            AppContext.setToken(modelLoginResponse.getSessionToken());
            // The id is turned into a string by concatenating it with `""`.
            AppContext.setUid(modelLoginResponse.getId()+"");
            // The whole reply is kept so that `getLoginInfo` can rebuild the full model later.
            AppContext.setUserInfo(json);
        }
    }

    public static ModelLoginResponse getLoginInfo(){
        Gson gson = new Gson();
        String userInfo = AppContext.getUerInfo();
        return gson.fromJson(userInfo,new TypeToken<ModelLoginResponse>(){}.getType());
    }
}

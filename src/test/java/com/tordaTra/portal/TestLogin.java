/*
 * Logs in through the repository in two calls: abcdef gets the Base64 of the user name and
 * password, and its answer's "ab" and "cd" values go to login with "OA". The second helper then
 * stores the returned user and sets its token as the auth for later requests, in the order the
 * tests rely on.
 */
package com.tordaTra.portal;

import com.alibaba.fastjson.JSONObject;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.LoginVo;

import java.util.Base64;

import unnamed.ViVhRepository;

/** A login through the app's repository against the portal server stand-in, sent as the login screen sends it. */
public final class TestLogin {
    public static EasyInfo.EasyResp<LoginVo> login(ViVhRepository repository, String user, String password) {
        // blockingFirst waits for the first response, so login only starts after abcdef has
        // answered.
        JSONObject plain = repository.abcdef(base64(user), base64(password)).blockingFirst().getData().getData_0();
        return repository.login(plain.getString("ab"), plain.getString("cd"), "OA").blockingFirst();
    }

    /** Logs zhangsan in and keeps the user and the token, as the login screen does. */
    public static LoginVo zhangsan(ViVhRepository repository) {
        LoginVo user = login(repository, "zhangsan", "Abc12345").getData().getData_0();
        repository.saveUserInfo(user);
        repository.setAuth(user.getToken());
        return user;
    }

    private static String base64(String text) {
        // getBytes with no argument uses the platform default charset.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }
}

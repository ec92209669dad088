// Stand-in for WeChat's sign-in service (https://api.weixin.qq.com/sns/...), reached through Tls:
// the one-time code the WeChat app hands back is exchanged for an access token and the account's
// open id, and the token reads that account's profile. Refusals come in WeChat's errcode/errmsg form.
package stubs.backend;

import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.route;

final class WeixinRoutes {

    private WeixinRoutes() {
    }

    static void register() {
        route("oauth2/access_token", q -> {
            Store st = Backend.store;
            if (q.s("appid").isEmpty() || !"authorization_code".equals(q.s("grant_type"))) {
                return obj("errcode", 40002, "errmsg", "invalid grant_type");
            }
            Store.WxAccount a = st.wxCodes.remove(q.s("code"));
            if (a == null) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = Long.toHexString(st.random.nextLong()) + Long.toHexString(st.random.nextLong());
            st.wxTokens.put(token, a);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", Long.toHexString(st.random.nextLong()),
                    "openid", a.openid, "scope", "snsapi_userinfo");
        });

        route("sns/userinfo", q -> {
            Store.WxAccount a = Backend.store.wxTokens.get(q.s("access_token"));
            if (a == null || !a.openid.equals(q.s("openid"))) {
                return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            }
            return obj("openid", a.openid, "nickname", a.nickname, "sex", a.sex, "headimgurl", a.headimgurl);
        });
    }
}

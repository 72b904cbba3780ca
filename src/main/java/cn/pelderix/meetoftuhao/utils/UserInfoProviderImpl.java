/*
 * Supplies the name and avatar for an IM user ID. The lookup order is: the signed-in user, built
 * from currentUser; then the in-memory rongUserInfoCache; then the local UserInfoDao; then the
 * network. Prefixed live host IDs are fetched from a live host endpoint, and all other IDs from
 * the person-detail API. Network results are saved to the DAO and the cache, so later lookups stop
 * earlier. The HTTP calls run synchronously inside getUserInfo.
 */
package cn.pelderix.meetoftuhao.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.mode.HttpType;
import com.cysaro.plugin.body.ui.livehot.LiveHotParams;

import app.http.HttpClient;
import app.net.http.ApiRequest;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.database.UserInfoDao;
import cn.pelderix.meetoftuhao.live.LiveHostManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

final class UserInfoProviderImpl implements RongIM.UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo info = null;
        if (MyApplication.getUserLongId() != null) {
            // The IDs are compared as decimal strings. The signed-in user is rebuilt on each call
            // and never cached.
            if (("" + MyApplication.getUserLongId()).equals(userId))
                info = new UserInfo(MyApplication.currentUser.getId() + "",
                        MyApplication.currentUser.getName(), Uri.parse(MyApplication.currentUser.getHeadUrl()));
        }
        if(info != null)return info;

        // The cache is keyed by the requested ID.
        if (MyApplication.rongUserInfoCache.containsKey(userId)) {
            info = MyApplication.rongUserInfoCache.get(userId);
        } else {
            info = UserInfoDao.loadUserInfo(userId);
            if (info != null) {
                MyApplication.rongUserInfoCache.put(userId, info );
            } else if(LiveHostManager.getInstance().isValidPrefix(userId)) {
                final LiveHotParams params = new LiveHotParams();
                params.setUrl("spectator/rongYun/getUserInfos.do").setApiType(HttpType.GetUserInfo);
                params.put("userId", userId);
                HttpClient httpClient = new HttpClient();
                JSONObject json = httpClient.get(params.getUrl() + "?ss=" + HostCommUtils.getInstance().getSession() + "&userId=" + Uri.encode(userId), "").getJson();
                // A null body or a nonzero errcode returns null without caching anything, so the
                // next lookup tries the network again.
                if (json == null || json.optInt("errcode") != 0) {
                    return null;
                }
                JSONObject object = json.optJSONObject("result");
                String headUrl = object.optString("mini_avatar");
                String name = object.optString("nickname");
                String id = object.optString("ry_id");
                // An empty ry_id leaves info null and caches nothing. When ry_id is present, the
                // result is cached under the requested ID, while the UserInfo itself carries
                // ry_id.
                if (!TextUtils.isEmpty(id)) {
                    info = new UserInfo(id, name, Uri.parse(headUrl));
                    UserInfoDao.saveUserInfo(info);
                    MyApplication.rongUserInfoCache.put(userId, info);
                }
            } else {
                HttpClient hc = new HttpClient();
                ApiRequest request = ApiRequests.fetchPersonDetail(userId);
                JSONObject json = hc.post(request.getUrl(), request.getParams()).getJson();
                // A response without "person" returns null, uncached. On success the UserInfo
                // keeps the requested ID.
                if (json != null && !json.isNull("person")) {
                    JSONObject person = json.optJSONObject("person");
                    String headUrl = person.optString("head_url");
                    String name = person.optString("name");

                    info = new UserInfo(userId, name, Uri.parse(headUrl));
                    UserInfoDao.saveUserInfo(info);
                    MyApplication.rongUserInfoCache.put(userId, info);
                }
            }
        }
        return info;
    }
}

package net.obbelor.boedutea.utils;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 from the approval server by sending the request again with the approval token
 * kept for the user; gives up when that token was already sent or there is none.
 */
public class TokenAuthenticator implements Authenticator {

	@Override
	public Request authenticate(Route route, Response response) {
		String token = UserInfoCache.getInstance().getApprovalToken();
		// If the failed request already carried this token, sending it again would fail the same
		// way. Returning null ends OkHttp's retries.
		if (token == null || token.length() == 0 || token.equals(response.request().header("Authorization"))) {
			return null;
		}
		return response.request().newBuilder().header("Authorization", token).build();
	}
}

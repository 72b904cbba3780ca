/*
 * Runs after a like toggle on the first detail fragment and issues a fetchDynamicType request
 * whose result returns to that fragment with request code 113.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;

import app.net.http.ApiRequest;

class ReloadAfterLikeRunnable implements Runnable { final  ToggleLikeClickListener owner;
  ReloadAfterLikeRunnable(ToggleLikeClickListener owner){this.owner=owner;}
  public void run() {
    // A liked dynamic sends type 0 and an unliked one type 1, so the request mirrors the local
    // state set just before.
    if (owner.owner.dynamic.getLiked()) {
      ApiRequest request = ApiRequests.fetchDynamicType(owner.owner.dynamic.getId(), 0);
      request.execute(owner.owner.getSelf(), 113);
    } else {
      ApiRequest request = ApiRequests.fetchDynamicType(owner.owner.dynamic.getId(), 1);
      request.execute(owner.owner.getSelf(), 113);
    }
  }
}

/*
 * Sends the like state of the second detail fragment's dynamic through fetchDynamicType; the
 * response goes back to that fragment under request code 113.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;

import app.net.http.ApiRequest;

class ReloadAfterLikeAltRunnable implements Runnable { final  LikeButtonClickListener owner;
  ReloadAfterLikeAltRunnable(LikeButtonClickListener owner){this.owner=owner;}
  @Override
  public void run() {
    // The type argument is 0 when the dynamic is now liked and 1 when it is not, using the flag
    // the click has already toggled.
    if (owner.owner.dynamic.getLiked()) {
      ApiRequest request = ApiRequests.fetchDynamicType(owner.owner.dynamic.getId(), 0);
      request.execute(owner.owner.getSelf(), 113);
    } else {
      ApiRequest request = ApiRequests.fetchDynamicType(owner.owner.dynamic.getId(), 1);
      request.execute(owner.owner.getSelf(), 113);
    }

  }
}

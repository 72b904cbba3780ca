/*
 * Handles the app-specific JSON carried in the extra field of RongIM chat messages.
 * onReceiveMessage clears the sender's wait-reply flag, then sends extratype payloads to
 * handleExtraMessage (cache the extra, point the conversation at it, notify an open chat screen)
 * and dataChangeType payloads to handleDataChange (update the user, broadcast). Per-conversation
 * state is a map cached under "jm_relation_map" plus user id plus target id; each accessor loads
 * it into the static relationCache, edits it and saves the whole map back. dispatchPushPayload
 * turns tapped payloads into activity launches, and the send methods attach payloads to outgoing
 * messages.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.InterestListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyDateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.PayActivity1;
import cn.pelderix.meetoftuhao.module.user.activity.GiftActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MyFollowsActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PersonalDetailsEditorActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHelper {

	/**
	 * Scratch reference reassigned by every relation-map method on each call; it holds whichever
	 * conversation's map was loaded last, so its value means nothing between calls.
	 */
	private static ConcurrentHashMap<String,Object> relationCache;
    private final static CacheStore<ConcurrentHashMap<String,Object>>   cacheStore = new CacheStore<>();

    /**
     * Any incoming message from targetId counts as the reply being waited for. If the cached map
     * has waitReply true, the flag is saved as false. If the chat screen is on top, CallBridge is
     * then given the last extra-message cache key that handleExtraMessage stored for this
     * conversation, so the screen can refresh.
     */
    public synchronized static void clearWaitReplyState(String targetId){
        String currKey =  SharedPrefs.getString("jm_message_extra_cache_" + MyApplication.getUserLongId() + targetId);
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        Boolean waitReply = null;
        if(relationCache != null) {
                waitReply = (Boolean) relationCache.get("waitReply");
        }
        if (waitReply != null && waitReply) {
                saveWaitReply(targetId,false);
                if (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())) {
                    CallBridge.getInstance().onMessage(currKey);
                }
        }
    }

    /**
     * Returns null for both empty input and malformed JSON, so callers must null-check instead of
     * catching.
     */
    protected static JSONObject parseJson(String data){
        JSONObject jo = null;
        if(TextUtils.isEmpty(data)){
            return jo;
        }
        try {
            jo = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

	/**
	 * 处理收到消息中的附加信息
	 */
	public synchronized static void onReceiveMessage(Message message){
		// Runs before the extra is inspected, so the wait-reply flag is cleared even for plain
		// messages with no payload.
		clearWaitReplyState(message.getSenderUserId());
		   String jsonStr = extractExtra(message);
           if(TextUtils.isEmpty(jsonStr)){
        	   LogUtil.Log2("xxx","isEmpty");

        	   return;
           }
           JSONObject jo = null;
           if(AppUtils.isValidJson(jsonStr)){
        	   try {jo = new JSONObject(jsonStr);} catch (JSONException e) {
					e.printStackTrace();
		      }
        	   // Payloads with jumptype are navigation targets. They are only acted on when
        	   // tapped, through dispatchPushPayload, so nothing is cached on arrival.
        	   if(!jo.isNull("jumptype")){
     		      return;
     	       }
     	       // extratype is checked before dataChangeType, so a payload carrying both is handled
     	       // only as an extra message.
     	       if(!jo.isNull("extratype")){
                   LogUtil.Log2("targetID  " + message.getSenderUserId() + "   extra", jo.toString());
                   ChatMessageHelper.handleExtraMessage(jo,message.getSenderUserId());
     	       }else if(!jo.isNull("dataChangeType")){
     		        ChatMessageHelper.handleDataChange(jo);
     	      }
     	}
        
	}

    /**
     * Tracks the event at most once per conversation by saving nonAdminMailRead as true
     * afterwards. With no cached map it does nothing and saves nothing.
     */
    public static void markNonAdminMailRead(String targetId){
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            return;
        }
        Boolean nonAdminMailRead = (Boolean)relationCache.get("nonAdminMailRead");
        if(nonAdminMailRead != null && nonAdminMailRead){
            return;
        }
        MicrospotEvents.trackNonAdminMailSee();
        relationCache.put("nonAdminMailRead",true);
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }


    /**
     * Counts a relation once per conversation, using the relationType that saveRelationType stored
     * first. Example: a sayhello stores type 0, and the first replayhello or addreply then fires
     * trackReceiveRelation and saves hasRelation true, so later ones return early. If the type is
     * missing it returns without setting hasRelation, so a later call can still count it. A type
     * other than 0 or 1 sets hasRelation without tracking.
     */
    public static void markRelationCounted(String targetId) {
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            return;
        }
        Boolean hasRelation = (Boolean)relationCache.get("hasRelation");
        if(hasRelation != null && hasRelation) {
            return;
        }
        Integer relationType = (Integer)relationCache.get("relationType");
        if(relationType == null) {
            return;
        }
        if(relationType == 0) {
            MicrospotEvents.trackReceiveRelation();
        }else if(relationType == 1){
            MicrospotEvents.trackSendRelation();
        }
        relationCache.put("hasRelation",true);
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }


    /**
     * Only text, image, voice and rich-content messages carry an extra here; any other content
     * type yields null.
     */
    public static String extractExtra(Message message) {
        String extra =null;
        MessageContent messageContent = message.getContent();
        if(messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
            LogUtil.Log2("xxx", "text    " + textMessage.getContent());
            LogUtil.Log2("targetID   " + message.getSenderUserId(),   "content:     " + textMessage.getContent() + "    extra:" + extra);
        }else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
            LogUtil.Log2("xxx", "image");
        }else if(messageContent instanceof  VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
        }else if(messageContent instanceof RichContentMessage) {//富文本消息
           RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            extra = richContentMessage.getExtra();
            LogUtil.Log2("xxx", "rich");
        }
       return extra;
    }

    /**
     * Each known extratype maps to its own cache-key prefix. Unknown types return before anything
     * is saved or announced.
     */
    private synchronized static void handleExtraMessage(JSONObject jo,String targetId){
		   MessageExtra messageExtra= ResponseParser.parseMessageExtra(jo);
		   String extratype = messageExtra.getExtraType();
		   String key ;
		   if(TextUtils.equals(extratype, "sayhello")){
                // saveRelationType keeps only the first type stored, so a hello received before
                // any outgoing action fixes this conversation as an incoming relation.
                saveRelationType(targetId, 0);
		        key = "jm_say_hello_message_extra";
		        // mailType 2 gets an extra analytics event; other mail types are only reported as
		        // a normal hello.
		        if(messageExtra.getMailType() == 2) {
                    MicrospotEvents.trackJZMailReceive();
                }
		        MobclickAgentUtil.reportSayHelloReceive();
	       }else if(TextUtils.equals(extratype,"replayhello")){
               markRelationCounted(targetId);
		       key = "jm_reply_hello_message_extra";
           }else if(TextUtils.equals(extratype, "hello_gift")){
		       key = "jm_gift_message_extra";
		       LogUtil.Log2("xxx","礼物礼物");

	       }else if(TextUtils.equals(extratype,"agreereply")){
		       key = "jm_agree_reply_message_extra";
	       }else if(TextUtils.equals(extratype,"addreply")){

               // Records reply_statu true and agree_statu false before counting, and leaves the
               // other relation fields untouched.
               saveReplyAndAgreeStatus(targetId,null,true,false,null);
               markRelationCounted(targetId);
               key = "jm_add_reply_message_extra";
	       }else if(TextUtils.equals(extratype,"add_gift_reply_date")){
		       key = "jm_add_gift_reply_message_extra";
		   }else if(TextUtils.equals(extratype,"invitedate")){
               saveRelationType(targetId,0);
		       key = "jm_invite_date_message_extra";
               if(messageExtra.getMailType() == 2) {
                   MicrospotEvents.trackJZMailReceive();
               }
           }else if(TextUtils.equals(extratype,"invitetheme")){
		       key = "jm_invite_theme_message_extra";
		   }else if(TextUtils.equals(extratype,"response_invitetheme")){
            	  key = "jm_response_invitetheme_message_extra";
           }else{
               return;
           }
           // The full key adds the current user id and the target id, so each user and
           // conversation has its own slot for each extratype. A newer extra of the same type
           // overwrites the older one.
           final  String _key = key + MyApplication.currentUser.getUserId() + targetId;
		   CacheStore.save(_key, messageExtra);
                   LogUtil.Log2("xxx", "" + AppUtils.getTopActivityName(MyApplication.getInstance()));
                   // Stores which key was written last under a per-conversation pointer.
                   // clearWaitReplyState reads this pointer under the same prefix to re-announce
                   // the latest extra.
                   SharedPrefs.putString("jm_message_extra_cache_" + MyApplication.currentUser.getUserId() + targetId, _key);
                   LogUtil.Log2("targetID  " + targetId + "  key", _key);
                   // The chat screen is notified directly only when it is the top activity;
                   // otherwise the cached extra waits until it is read.
                   if(TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())){
                       CallBridge.getInstance().onMessage(_key);
                   }
                   handleExtraAction(messageExtra, extratype);
	}

    /**
     * The result is the cached map object itself, so changes made to it persist only if passed
     * back through saveRelationMap.
     */
    public static ConcurrentHashMap<String,Object> getRelationMap(String targetId){
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            return null;
        }
        return relationCache;
    }

	private static void handleExtraAction(MessageExtra messageExtra,String extratype) {
		if(messageExtra == null){
			return;
		}
        // powerType stays empty for extratypes other than the two handled below.
        String powerType = "";
		if(TextUtils.equals(extratype, "sayhello")){
			if(messageExtra.getPayInfo() == null && !MyApplication.isVipUser()){
                MobclickAgentUtil.reportSayHelloVipBlock();
            }
		}else if(TextUtils.equals(extratype, "replayhello")){
            // Missing power data counts as power type "0". Example: a non-VIP user gets a
            // replayhello with powerType 2, so nothing is reported; with powerType 1 or none, the
            // VIP block is reported.
            if((messageExtra.getPower() != null) && (messageExtra.getPowerType()!= null) && (messageExtra.getPowerType()!= null)){
                powerType = "" + messageExtra.getPowerType();
            } else {
                powerType = "0";
            }
            if (!MyApplication.isVipUser() && !TextUtils.equals(powerType,"2")) {
                MobclickAgentUtil.reportSayHelloVipBlock();
            }
        }

	}



	/**
	 * 处理数据变化推送（VIP、金币、邮票）
	 */
	private static void handleDataChange(JSONObject jo){
		// VIPSuccess, buyCoinSuccess and buyStampSuccess update the local user, and every
		// dataChangeType then ends in the same local broadcast.
		LogUtil.logInfo("PaySuccessNotification", "收到推送"  + jo.toString());
		String dataChangeType = jo.optString("dataChangeType");
		if(TextUtils.equals(dataChangeType, "VIPSuccess")){
			   String vipTime = jo.optString("VIPTime");
            MyApplication.currentUser.setVipLevel(1);
			   MyApplication.currentUser.setVipEndTime(vipTime);
			   MyApplication.saveUserData();
			   
		}else if(TextUtils.equals(dataChangeType, "buyCoinSuccess")){
			   Double remainCoin = jo.optDouble("remainCoin");
			   Double remainFCoin = jo.optDouble("remainFCoin");
			// optDouble returns NaN for a missing field, and both NaN and zero leave the balance
			// unchanged. Example: {"remainCoin":0,"remainFCoin":12.5} keeps the old coin value and
			// sets fcoin to 12.5.
			if(!Double.isNaN(remainCoin) && remainCoin != 0)
			   MyApplication.currentUser.setCoin(remainCoin);
			if(!Double.isNaN(remainFCoin) && remainFCoin != 0)
               MyApplication.currentUser.setFcoin(remainFCoin);
			   MyApplication.saveUserData();
		}else if(TextUtils.equals(dataChangeType, "buyStampSuccess")){
			   Double remainStamp = jo.optDouble("remainStamp");
			   // No NaN or zero check here, so a missing remainStamp is passed on as NaN.
			   MyApplication.updateAltitude(remainStamp);
		}
		
		// Sent for any dataChangeType, including ones not matched above. payType is 0 when absent
		// because optInt defaults to 0.
		Intent intent = new Intent("pay_success_notification");
		intent.putExtra("payType", jo.optInt("payType"));
		intent.putExtra("dataChangeType", dataChangeType);
		LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
		
	}
	/**
     * 存储关系情况
     */
    public static void saveRelationState(String targetId, String contactState, String nextStep, Boolean is_active,
                                         String other_user_online, String other_user_sex,
                                         Boolean replyStatus, Boolean addReplyStatus,String date_id) {
        // Merges into the existing map and creates one if none is cached. Null or empty arguments
        // leave the stored entry as it was, so callers pass only the fields they change.
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            relationCache = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(contactState)) {
            relationCache.put("contact_state", contactState);
        }
        if (!TextUtils.isEmpty(nextStep)) {
            relationCache.put("next_step", nextStep);
        }
        if (is_active != null) {
            relationCache.put("is_active", is_active);
        }
        if (!TextUtils.isEmpty(other_user_online)) {
            relationCache.put("other_user_online", other_user_online);
        }
        if (!TextUtils.isEmpty(other_user_sex)) {
            relationCache.put("other_user_sex", other_user_sex);
        }
        if (replyStatus != null) {
            relationCache.put("reply_statu", replyStatus);
        }
        if (addReplyStatus != null) {
            // addReplyStatus is stored under "agree_statu"; readers must use these exact keys.
            relationCache.put("agree_statu", addReplyStatus);
        }

        if (!TextUtils.isEmpty(date_id)) {
            relationCache.put("date_id", date_id);
        }
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }


    /**
     * 存储赴约状态
     */
    public static void saveReplyAndAgreeStatus(String targetId, String contactState,Boolean replyStatus,Boolean addRelpyStatus,String date_id) {
        // Leaves next_step, is_active, other_user_online and other_user_sex untouched by passing
        // null for them.
        saveRelationState(targetId,contactState,null,null,null,null,replyStatus,addRelpyStatus,date_id);
    }

    public static void saveThemeResponse(String targetId, String contactState,String themeId,Boolean response_theme) {
        // Same merge rule as saveRelationState: empty or null values do not overwrite stored ones.
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            relationCache = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(themeId)) {
            relationCache.put("theme_id", themeId);
        }
        if (response_theme != null) {
            relationCache.put("response_theme", response_theme);
        }
        if (!TextUtils.isEmpty(contactState)) {
            relationCache.put("contact_state", contactState);
        }

        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }


      /**
       * A null waitReply changes no entry but still saves the map, creating an empty one if none
       * existed.
       */
      public static void saveWaitReply(String targetId,Boolean waitReply){
          relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
          if(relationCache == null){
            relationCache = new ConcurrentHashMap<>();
         }
        if (waitReply != null) {
            relationCache.put("waitReply", waitReply);
        }
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }

    /**
     * klass picks which entries change: "recall_message" stores or removes the message and its
     * delay together, and "inputting_message" stores or removes one message. A null message clears
     * them. Any other klass only re-saves the map unchanged.
     */
    public static void saveMessageState(String targetId,Message message,String klass,Integer value){
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            relationCache = new ConcurrentHashMap<>();
        }
        if(TextUtils.equals(klass,"recall_message")){
            if(message != null) {
                relationCache.put("recallMessage",message);
                relationCache.put("recallDelay",value);
            }else {
                relationCache.remove("recallMessage");
                relationCache.remove("recallDelay");
            }
        }else if(TextUtils.equals(klass,"inputting_message")){
             if(message != null) {
                 relationCache.put("inputtingMessage",message);
             }else {
                 relationCache.remove("inputtingMessage");
             }
        }
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }

    /**
     * First writer wins: once relationType is set, later calls never change it. This is what
     * markRelationCounted relies on to tell incoming relations (0) from outgoing ones (1).
     */
    public static void saveRelationType(String targetId,Integer relationType){
        relationCache = cacheStore.load("jm_relation_map" + MyApplication.getUserLongId() + targetId);
        if(relationCache == null){
            relationCache = new ConcurrentHashMap<>();
        }
        if(relationCache.get("relationType") == null) {
            relationCache.put("relationType",relationType);
        }
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,relationCache);
    }

    /**
     * Replaces the whole stored map with cache rather than merging.
     */
    public static void saveRelationMap(String targetId,ConcurrentHashMap<String,Object> cache){
        CacheStore.save("jm_relation_map" + MyApplication.getUserLongId() + targetId,cache);
    }


	/**
	 * jumptype takes priority over extratype. Any exception while parsing or launching is caught
	 * and leaves the result false, and so does a payload with neither key.
	 */
	public static boolean dispatchPushPayload(Context context, String extra,Message message) {
		 boolean result = false;
		 if(TextUtils.isEmpty(extra))
			 return result;
	     JSONObject jo = null;
	     try {
			jo = new JSONObject(extra);		 
	        if(!jo.isNull("jumptype")){
	        	result = ChatMessageHelper.openJumpTarget(context, jo);		    	
	        }else if(!jo.isNull("extratype")){
	        	result = ChatMessageHelper.openExtraTarget(context, jo,message);		    	
	        }
	     } catch (Exception e) {
			 e.printStackTrace();
		}
		 return result;
	}

	/**
	 * Returns true for every jumptype, including no-op types and unknown ones (which show a
	 * toast), so true means the payload was recognised as a jump. optLong gives 0 when linked_id
	 * is missing.
	 */
	private static boolean openJumpTarget(Context context,JSONObject jo){
		
		  if((jo == null) || jo.isNull("jumptype")){
			  return false;
		  }
		  Intent intent = new Intent();
		  String jumpType = jo.optString("jumptype");
		  long linkedId = jo.optLong("linked_id");
		  
		  if(TextUtils.equals(jumpType, "noop")){
			  
		  }else if(TextUtils.equals(jumpType, "giftjump")){
			  // Target screens read their ids from SharedPrefs rather than intent extras, so each
			  // value must be written before startActivity.
			  SharedPrefs.putLong("gift_userId", MyApplication.getUserLongId());
			  intent.setClass(context, GiftActivity.class);
			  context.startActivity(intent);			  
		  }else if(TextUtils.equals(jumpType, "datejump")){
			  SharedPrefs.putLong("appointmentID", linkedId);
			  // pageTag is cleared so the detail screen does not reuse a tag left by an earlier
			  // visit.
			  SharedPrefs.putString("pageTag", "");
			  intent.setClass(context, DetailTestActivitiy.class);
			  context.startActivity(intent);			  
		  }else if(TextUtils.equals(jumpType, "cofferjump")){
			 
		  }else if(TextUtils.equals(jumpType, "dynamicjump")){
			  intent.setClass(context, DynamicDetailActivity.class);
			  // The detail screen gets a one-item list holding only the id, with position p set to
			  // 0.
			  Vector<Dynamic> dynamic = new Vector<Dynamic>();
			  Dynamic dy = new Dynamic();
              dy.setId(linkedId);
              dynamic.add(dy);
			  intent.putExtra("dynamic", dynamic);
			  intent.putExtra("p", 0);
			  context.startActivity(intent);
			  
		  }else if(TextUtils.equals(jumpType, "invitatedlistjump")){
			  SharedPrefs.putLong("replyList_dateId",linkedId);
			  intent.setClass(context, ReplyListActivity.class);
			  context.startActivity(intent);			  
		  }else if(TextUtils.equals(jumpType, "fanlistjump")){//粉丝
                   LogUtil.Log2("xxx","跳我的粉丝列表");
			  intent.setClass(context, MyFollowsActivity.class);
			  intent.putExtra("isFans", true);
			  context.startActivity(intent);			  

		  }else if(TextUtils.equals(jumpType, "selfinfojump")){
			  intent.setClass(context, MeHomeActivity.class);
			  context.startActivity(intent);			  
		  }else if(TextUtils.equals(jumpType, "userinfojump")){
              // Compared as strings: a linked_id equal to the user's own id opens the user's own
              // home page instead of another user's.
              if(TextUtils.equals(""+linkedId,""+MyApplication.getUserLongId())){
                  intent.setClass(context, MeHomeActivity.class);
                  context.startActivity(intent);
              }else{
                  SharedPrefs.putLong("othersHome_userId", linkedId);
			      intent.setClass(context, OthersHomeActivity.class);
			      context.startActivity(intent);
              }
		  }else if(TextUtils.equals(jumpType, "datenoticejump")){
			  
		  }else if(TextUtils.equals(jumpType, "dynamicnoticejump")){
			  
		  }else if(TextUtils.equals(jumpType, "datethemejump")){
			  SharedPrefs.putLong("appointmentID", linkedId);
			  SharedPrefs.putString("pageTag", "");
			  intent.setClass(context, DetailTestActivitiy.class);
			  context.startActivity(intent);
		  }else if(TextUtils.equals(jumpType, "myinvitatedlistjump")){//我赴约的
            // Resets the count kept in userSettings before opening the list.
            MyApplication.userSettings.setCount(0);
			intent.setClass(context, ReplyDateListActivity.class);
			context.startActivity(intent);		  
		}else if(TextUtils.equals(jumpType, "mydatelistjump")){//我发布的
            MyApplication.userSettings.setCount(0);
			intent.setClass(context, CreateDateListActivity.class);
			context.startActivity(intent);		  
		}else if(TextUtils.equals(jumpType, "themeinterestlistjump")){
            // A missing linked_id arrives as 0 and opens nothing, but the method still returns
            // true.
            if (linkedId != 0) {
                SharedPrefs.putString("interestlist_theme_id", ""+linkedId);
                intent.setClass(context, InterestListActivity.class);
                context.startActivity(intent);
            }
		}else if(TextUtils.equals(jumpType, "persondetailjump")){
            intent.setClass(context, PersonalDetailsEditorActivity.class);
            context.startActivity(intent);
        }
        else{
            Toast.makeText(context, R.string.za, Toast.LENGTH_LONG).show();
        }
	   return true;		  
	}
	
	/**
	 * Returns true for every extratype, even when a guard below stops any screen from opening.
	 */
	private static boolean openExtraTarget(Context context,JSONObject jo,Message message) {
			  if((jo == null) || jo.isNull("extratype")){
		    	  return false;		    	 
		      }
		      String extraType = jo.optString("extratype");
		       if(TextUtils.equals(extraType, "agreereply")){
		    	   String date_id = jo.optString("date_id");
		    	  if(!TextUtils.isEmpty(date_id)){
		    		  // Long.parseLong throws on a non-numeric date_id; dispatchPushPayload
		    		  // catches it and returns false.
		    		  SharedPrefs.putLong("appointmentID", Long.parseLong(date_id));
		    		  context.startActivity(new Intent(context,DetailTestActivitiy.class));			    		  
		    	  }
		    	  			    	  
		      }else if(TextUtils.equals(extraType, "addreply")){
		    	  String date_id = jo.optString("date_id");
		    	 String send_user_id = jo.optString("send_user_id");
		    	  
		    	 // date_id is not checked for emptiness here; an empty value makes parseLong
		    	 // throw, and dispatchPushPayload reports that as false.
		    	 SharedPrefs.putLong("appointmentID", Long.parseLong(date_id));
		    	 SharedPrefs.putString("pageTag", "");
		    	 context.startActivity(new Intent(context,DetailTestActivitiy.class));
		          
		      }else if(TextUtils.equals(extraType, "add_gift_reply_date")){
		    	  String date_id = jo.optString("date_id");
		    	  String send_user_id = jo.optString("send_user_id");
		    	  // Opens the reply list only when the sender is not the current user.
		    	  if(!TextUtils.isEmpty(date_id) && !TextUtils.equals(send_user_id, ""+MyApplication.getUserLongId())){  			    		  
		    		  SharedPrefs.putLong("replyList_dateId", Long.parseLong(date_id));
		              context.startActivity(new Intent(context,ReplyListActivity.class));		    	  
		    	  }
		      }else if(TextUtils.equals(extraType, "invitetheme")){
		    	  String themeId = jo.optString("themeid");
		    	    if(!TextUtils.isEmpty(themeId)){
		    	    	Intent intent = new Intent(context,DateThemeDetailActivity.class);
		    	    	intent.putExtra("theme_id", themeId);
		    	        context.startActivity(intent);		    	  
		    	    }
		      }else if(TextUtils.equals(extraType, "invitedate")){
		    	  String date_id = jo.optString("date_id");
                  String send_user_id = message.getSenderUserId();
                  SharedPrefs.putLong("appointmentID", Long.parseLong(date_id));
                  SharedPrefs.putString("pageTag", "");
                  context.startActivity(new Intent(context,DetailTestActivitiy.class));
              }else if(TextUtils.equals(extraType, "invitedate")){
		    	  String date_id = jo.optString("date_id");

                  if(!TextUtils.isEmpty(date_id)){
	    		    SharedPrefs.putLong("appointmentID", Long.parseLong(date_id));
	    		    SharedPrefs.putString("pageTag", "");
	    		    context.startActivity(new Intent(context,DetailTestActivitiy.class));
	    		  
                  }
		      }else if(TextUtils.equals(extraType, "vip7day")){
                  PayTag payTag = new PayTag();
			      payTag.setId(jo.optLong("id"));
                  payTag.setPayType(jo.optInt("pay_type"));
                  // Price is built from a double, so a price_rmb of 30 becomes "30.0" and a
                  // missing one becomes "NaN".
                  payTag.setPrice("" + jo.optDouble("price_rmb"));
                  payTag.setText("" + jo.optString("text"));
                  payTag.setProductType("Vip");
                  MobclickAgentUtil.reportTaskEvent();
				  Intent intent = new Intent(context,PayActivity1.class);
                  Bundle b = new Bundle();
                  b.putSerializable("PayTag", payTag);
                  intent.putExtras(b);
				  context.startActivity(intent);			    		              
		      }
              else if(TextUtils.equals(extraType,"chess_card") && message.getContent() instanceof RichContentMessage){
                      Uri content_url = Uri.parse(((RichContentMessage) message.getContent()).getUrl());
                      String scheme = content_url.getScheme();
                      // Only http and https links are handed to a browser; any other scheme is
                      // ignored.
                      if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                          Intent intent = new Intent();
                          intent.setAction("android.intent.action.VIEW");
                          intent.addCategory(Intent.CATEGORY_BROWSABLE);
                          intent.setData(content_url);
                          context.startActivity(intent);
                      }
              }

      return true;		  
	}

	public static void fetchLatestMessages(Message message){
        LogUtil.Log2("xxx", "buriedPoint     " + message.getTargetId());
        // Asks for the latest two messages of the private conversation with the target;
        // MessageHistoryCallback handles the result.
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,message.getTargetId(),2,new MessageHistoryCallback());
    }

	public static void sendRichContentMessage(Context context,String title,String digest,String imgUrl,User user,
                                              String action,boolean startChat,Handler handler,int handlerWhat){
        // Nothing is sent without a user or while RongIM is not connected.
        if(user == null || !RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
            return;
        }

        // Invitedate actions may go out with an empty title, digest or image; every other action
        // needs all three.
        if(!action.contains("invitedate")) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(digest) || TextUtils.isEmpty(imgUrl)) {
                return;
            }
        }

        long userID = user.getUserId();

        if(startChat){
            // Opens the chat screen before sending, so the message shows up in the conversation
            // the user is looking at.
            RongIM.getInstance().startPrivateChat(context,  ""  + userID,  "" + user.getName());
        }

        // A null or empty digest is sent as an empty string.
        RichContentMessage richContentMessage= RichContentMessage.obtain(title, TextUtils.isEmpty(digest)?"":digest, imgUrl );

        if(!TextUtils.isEmpty(action)) {
            richContentMessage.setExtra(action);
        }
        // The send result is posted to handler with handlerWhat through SendSuccessNotifier.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + userID, richContentMessage, "", "", new SendSuccessNotifier(handler, handlerWhat), null);
    }

    /**
     * No connection check is done here. type becomes the message extra, which the receiving side
     * reads with extractExtra and routes through onReceiveMessage.
     */
    public static void sendTextMessage(String content,String otherId,String type,android.os.Handler handler,int what) {
        TextMessage  textMessage = TextMessage.obtain(content);
        if(!TextUtils.isEmpty(type)) {
            textMessage.setExtra(type);
            LogUtil.Log2("xxx","sendCommonMessage");
        }
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, otherId, textMessage, "", "",new SendStatusNotifier(handler,what),null);
    }

}

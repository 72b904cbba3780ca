/*
 * A Serializable profile of one user, filled field by field from server data. Many accessors are
 * aliases over a single field: the avatar, token, coin, fcoin, signature, VIP level, follow, hello
 * and contact values each have several getter and setter names, so a write through any name is
 * seen by every reader of that field. A few accessors reshape values: setDistance clamps to zero
 * or above, setFollowerCount and setCharm narrow a Long to an Integer, getBalance maps NaN to 0
 * and getMessageRight maps null to 0.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class User implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * id is read through getId, getUserId, getLongId and getUserLongId and written by setId and
	 * setUserId; uid is a separate value behind getUid, getUserCode, setUid and setUserCode.
	 */
	private Long id;//用户id
	private Long uid;//用户id
	private String name;//昵称
	/**
	 * getGender and getSex both return sex; the int gender set by setGender has no getter in this
	 * class.
	 */
	private Integer sex;
	private int gender;
	private Long groupId;//群id
	private String avatarUrl;//头像
	private int level;//等级
	private String userToken;//用户token
	private String hometown;//家乡
	private String birthday;//生日
	private Integer age;//年龄
	private Integer ageRange;//年龄范围
	private Double height;//身高
	private Double weight;//体重
	private String job;//职业
	private String email;
	private Integer incomeLevel;//年薪
	private String signature;//签名
	private Integer temperament;//气质
	private String hobby;//爱好
	private String phone;//电话
	private String wechat;//微信
	private String dateAddress;//约会地点
	private String extraInfo;
	/**
	 * Both start as empty strings, so getInterest and getIntroduction return "" rather than null
	 * until a setter passes null.
	 */
	private String interest="";//兴趣
	private String introduction="";//介绍
	/**
	 * Defaults to 2 and is also what getInviteStatus returns.
	 */
	private Integer userType=2;
	//定位信息
	private String latitude;//纬度
	private Double distance;//距离
	private String lastLocation;//省市区
	private String province;//省
	private String city;//城市
	private String district;//区
	private String address;
	private Double score;
	private Integer dateCount;//约会次数
	private Integer credit;//可信度
	private int rankLevel;//星级
	private Integer wealthLevel;
	private Integer vipLevel;
	private Long fansCount;
	private Long friendCount;
	private String onlineTime;
	/**
	 * Public, and setGoodsMap replaces the map reference rather than copying its entries;
	 * ConcurrentHashMap rejects null keys and values.
	 */
	public ConcurrentHashMap<Integer, Goods> goodsMap = new ConcurrentHashMap<Integer, Goods>();
	private  Long updateTime;
	/**
	 * Starts at 1.
	 */
	private int pageNo=1;
	private Long lastActiveTime;
	private Long lastLoginTime;
	private String cityCode;
	private Integer charmLevel;//魅力值
	private Integer priceLevel;
	private int chatCount;//聊天次数
	private int viewCount;
	/**
	 * Both start at 0.0; setBalance may store null or NaN, which getBalance handles differently.
	 */
	private Double balance=0.00;//用户余额
	private Double totalAmount=0.00;//交易总金额
	public User(){}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public Integer getSex() {
		return sex;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getProvince() {
		return province;
	}
	public String getEmail() {
		return email;
	}
	public Integer getIncomeLevel() {
		return incomeLevel;
	}
	public Integer getUserType() {
		return userType;
	}
	public String getSignature() {
		return signature;
	}
	public Double getBalance() {
		// Tests the string form: NaN becomes "NaN" and is returned as 0.0, while a null balance
		// becomes "null", fails the test and is returned as null.
		if("NaN".equals(""+balance)) {
			return 0.00d;
		}
		return balance;
	}
	public Integer getTemperament() {
		return temperament;
	}
	public String getPhone() {
		return phone;
	}
	public Long getId() {
		return id;
	}
	public Integer getLevel() {
		return level;
	}
	public int getPageNo() {
		return pageNo;
	}
	public String getUserToken() {
		return userToken;
	}

	public Double getWeight() {
		return weight;
	}

	public Long getLastActiveTime() {
		return lastActiveTime;
	}

	public Integer getAge() {
		return age;
	}

	public String toDebugString() {
		// The name slot is always printed empty, and dateCount follows dateAddress with no
		// separator, so "Park" and 3 print as "dateAddress=Park3]".
		return 	"User [name=" + "" + ", birthday=" + birthday
				+ ", signature=" + signature + ", temperament=" + temperament + ", height="
				+ height + ", weight=" + weight + ", job=" + job + ", province="
				+ province + ", city=" + city + ", hobby=" + hobby + ", dateAddress="
				+ dateAddress + dateCount + "]";
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setLastActiveTime(Long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public Long getUid() {
		return uid;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public int getRankLevel() {
		return rankLevel;
	}

	public Integer getWealthLevel() {
		return wealthLevel;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getWechat() {
		return wechat;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getChatCount() {
		return chatCount;
	}

	public String getHobby() {
		return hobby;
	}

	public String getDistrict() {
		return district;
	}

	public String getJob() {
		return job;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getInterest() {
		return interest;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getLastLocation() {
		return lastLocation;
	}

	public void setGoodsMap(ConcurrentHashMap<Integer, Goods> goodsMap) {
		this.goodsMap = goodsMap;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setFansCount(Long fansCount) {
		this.fansCount = fansCount;
	}

	public void setFriendCount(Long friendCount) {
		this.friendCount = friendCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setWealthLevel(Integer wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}


	public void setCharmLevel(Integer charmLevel) {
		this.charmLevel = charmLevel;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public Double getScore() {
		return score;
	}

	public Integer getDateCount() {
		return dateCount;
	}



	public Integer getCredit() {
		return credit;
	}

	public Double getDistance() {
		return distance;
	}



	public void setName(String name) {
		this.name = name;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getHometown() {
		return hometown;
	}

	public void setProvince(String province) {
		this.province = province;
	}



	public Double getHeight() {
		return height;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setVipLevel(Integer vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setDateCount(Integer dateCount) {
		this.dateCount = dateCount;
	}
	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}


	public Integer getVipLevel() {return vipLevel;}

	public void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setTemperament(Integer temperament) {
		this.temperament = temperament;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setLastLocation(String lastLocation) {
		this.lastLocation = lastLocation;
	}



	public void setLatitude(String latitude) {

		this.latitude = latitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getDateAddress() {
		return dateAddress;
	}

	public void setIncomeLevel(Integer incomeLevel) {
		this.incomeLevel = incomeLevel;
	}

	public Integer getAgeRange() {
		return ageRange;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setDateAddress(String dateAddress) {
		this.dateAddress = dateAddress;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setAgeRange(Integer ageRange) {
		this.ageRange = ageRange;
	}

	public void setPriceLevel(Integer priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setDistance(Double distance) {
		//负数、-0.0 和 NaN 都按 0 处理
		if(!(distance >= 0)||distance.equals(-0.0)) {
			this.distance = 0d;
		}else {
			this.distance = distance;
		}
	}

	public String getLatitude() {
		 return latitude;
	}

	public void setBalance(Double balance) {
		 this.balance = balance;
	}

	public void setGender(int gender) {
		 this.gender = gender;
	}

	/**
	 * A second group of fields, mostly written by the setters below and read through the alias
	 * getters further down.
	 */
	private int acceptType;
	private Integer onlineType;
	private String operateTime;
	private int followStatus;
	private String headUrlSource;
	private String headUrl2;
	private Double coin;
	private Double fcoin;
	private Double stamp;
	private Integer emotionalState;
	private Integer followsNo;
	private Integer fansNo;
	private String longitude;
	private Long worthDefault;
	private Long worthEquip;
	private Long worthPackage;
	private Long levelEx;
	private Long levelNextEx;
	private Integer dateNum;
	private String invitation;
	private ConcurrentHashMap<Integer, Goods> equipments;
	private String locCity;
	private String locProvince;
	private int helloStep;
	private Integer praiseScore;
	private int callType;
	private Long dateId;
	private int helloStatus;
	private int contactStatus;
	private String vipEndTime;
	private Long worth;

	/**
	 * Writes the same field as setId.
	 */
	public void setUserId(Long id) {
		this.id = id;
	}

	/**
	 * avatarUrl is also written by setAvatarUrl, setAvatar and setThumbUrl, and read by
	 * getAvatarUrl, getAvatar, getHeadUrl, getHeadImg and getThumbUrl.
	 */
	public void setHeadUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setWorthLevel(Integer wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public void setAcceptType(int acceptType) {
		this.acceptType = acceptType;
	}

	public void setOnlineType(Integer onlineType) {
		this.onlineType = onlineType;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	/**
	 * headUrlSource is read by getHeadPath, getHeadImgOriginal, getPhotoUrl and getPicUrl and also
	 * written by setPicUrl; headUrl2 is read by getHeadName.
	 */
	public void setHeadUrlSource(String headUrlSource) {
		this.headUrlSource = headUrlSource;
	}

	public void setHeadUrl2(String headUrl2) {
		this.headUrl2 = headUrl2;
	}

	/**
	 * coin backs getCoin, getCoinBalance, getCallBalance, getBalanceValue, getDiamondBalance and
	 * getChargeBalance, and is separate from balance.
	 */
	public void setCoin(Double coin) {
		this.coin = coin;
	}

	/**
	 * fcoin is also written by setFCoin and read by getFcoin, getCoins, getBonusCoinBalance,
	 * getGoldBalance and getGiftBalance.
	 */
	public void setFcoin(Double fcoin) {
		this.fcoin = fcoin;
	}

	public void setStamp(Double stamp) {
		this.stamp = stamp;
	}

	public void setEmotionalState(Integer emotionalState) {
		this.emotionalState = emotionalState;
	}

	public void setFollowsNo(Integer followsNo) {
		this.followsNo = followsNo;
	}

	public Integer getFollowsNo() {
		return followsNo;
	}

	public void setFansNo(Integer fansNo) {
		this.fansNo = fansNo;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setWorthDefault(Long worthDefault) {
		this.worthDefault = worthDefault;
	}

	public void setWorthEquip(Long worthEquip) {
		this.worthEquip = worthEquip;
	}

	public void setWorthPackage(Long worthPackage) {
		this.worthPackage = worthPackage;
	}

	public void setLevelEx(Long levelEx) {
		this.levelEx = levelEx;
	}

	public void setLevelNextEx(Long levelNextEx) {
		this.levelNextEx = levelNextEx;
	}

	public void setDateNum(Integer dateNum) {
		this.dateNum = dateNum;
	}

	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}

	public void setEquipments(ConcurrentHashMap<Integer, Goods> equipments) {
		this.equipments = equipments;
	}

	public String getLocCity() {
		return locCity;
	}

	public String getLocProvince() {
		return locProvince;
	}

	public void setLocCity(String locCity) {
		this.locCity = locCity;
	}

	public void setLocProvince(String locProvince) {
		this.locProvince = locProvince;
	}

	public void setHelloStep(int helloStep) {
		this.helloStep = helloStep;
	}

	public void setPraiseScore(Integer praiseScore) {
		this.praiseScore = praiseScore;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public void setDateId(Long dateId) {
		this.dateId = dateId;
	}

	public void setHelloStatus(int helloStatus) {
		this.helloStatus = helloStatus;
	}

	public void setContactStatus(int contactStatus) {
		this.contactStatus = contactStatus;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public void setWorth(Long worth) {
		this.worth = worth;
	}

	public Integer getEmotionalState() {
		return emotionalState;
	}

	public Long getUserId() {
		return id;
	}

	public Double getCoin() {
		return coin;
	}

	public Double getFcoin() {
		return fcoin;
	}

	public String getInviteCode() {
		return invitation;
	}

	public String getAvatar() {
		return avatarUrl;
	}

	public String getHeadPath() {
		return headUrlSource;
	}

	public String getHeadName() {
		return headUrl2;
	}

	public int getHelloState() {
		return helloStatus;
	}

	public void setHelloState(int helloState) {
		this.helloStatus = helloState;
	}

	public int getInteractState() {
		return contactStatus;
	}

	public void setInteractState(int interactState) {
		this.contactStatus = interactState;
	}

	public int getMessageRight() {
		// Unboxes with a null guard: null gives 0, and 3 gives 3.
		return vipLevel == null ? 0 : vipLevel;
	}

	public Integer getBadge() {
		return vipLevel;
	}

	private String rongToken;//融云token

	/**
	 * setRcToken and setRongToken write the same field.
	 */
	public void setRcToken(String rongToken) {
		this.rongToken = rongToken;
	}

	public void setRongToken(String rongToken) {
		this.rongToken = rongToken;
	}

	public String getRongToken() {
		return rongToken;
	}

	public Integer getGender() {
		return sex;
	}

	public Double getCoins() {
		return fcoin;
	}

	public String getHeadUrl() {
		return avatarUrl;
	}

	private Integer education;//学历
	private Integer constellation;//星座
	private String nation;//国家
	private String lastName;//姓
	private Integer rechargeState;//首充状态

	public void setAvatar(String avatar) {
		this.avatarUrl = avatar;
	}

	public String getHeadImg() {
		return avatarUrl;
	}

	public String getThumbUrl() {
		return avatarUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.avatarUrl = thumbUrl;
	}

	public String getHeadImgOriginal() {
		return headUrlSource;
	}

	public String getPhotoUrl() {
		return headUrlSource;
	}

	public String getPicUrl() {
		return headUrlSource;
	}

	public void setPicUrl(String picUrl) {
		this.headUrlSource = picUrl;
	}

	public String getToken() {
		return userToken;
	}

	/**
	 * userToken is reached through getUserToken, getToken and getSessionToken and their matching
	 * setters.
	 */
	public void setToken(String token) {
		this.userToken = token;
	}

	public String getSessionToken() {
		return userToken;
	}

	public void setSessionToken(String sessionToken) {
		this.userToken = sessionToken;
	}

	public Double getCoinBalance() {
		return coin;
	}

	public Double getCallBalance() {
		return coin;
	}

	public Double getBalanceValue() {
		return coin;
	}

	public Double getDiamondBalance() {
		return coin;
	}

	public Double getChargeBalance() {
		return coin;
	}

	public Double getBonusCoinBalance() {
		return fcoin;
	}

	public Double getGoldBalance() {
		return fcoin;
	}

	public Double getGiftBalance() {
		return fcoin;
	}

	public void setFCoin(Double fcoin) {
		this.fcoin = fcoin;
	}

	public Double getStamp() {
		return stamp;
	}

	public String getBirth() {
		// birthday is shared with getBirthday and setBirthday, and getAccount also reads it.
		return birthday;
	}

	public void setBirth(String birth) {
		this.birthday = birth;
	}

	public String getSign() {
		// signature is written here and by setSignature, and read by getSignature, getSign, getBio
		// and getDescription.
		return signature;
	}

	public void setSign(String sign) {
		this.signature = sign;
	}

	public String getBio() {
		return signature;
	}

	public String getDescription() {
		return signature;
	}

	public String getIntro() {
		// Reads introduction, the same field as getIntroduction.
		return introduction;
	}

	public String getPlace() {
		// dateAddress is read here, by getWant and by getDateAddress, and written by setPlace and
		// setDateAddress.
		return dateAddress;
	}

	public void setPlace(String place) {
		this.dateAddress = place;
	}

	public String getWant() {
		return dateAddress;
	}

	public Integer getRelationship() {
		// emotionalState is shared with getEmotionalState and setEmotionalState.
		return emotionalState;
	}

	public void setRelationship(Integer relationship) {
		this.emotionalState = relationship;
	}

	public Integer getPersonality() {
		// temperament is shared with getTemperament, setTemperament and getAgeRangeIndex.
		return temperament;
	}

	public void setPersonality(Integer personality) {
		this.temperament = personality;
	}

	public void setNickname(String nickname) {
		// Writes name, the same field as setName.
		this.name = nickname;
	}

	/**
	 * Returns the whole name. No method here assigns lastName or nation, so for a User built with
	 * the constructor, getLastName and getNation return null.
	 */
	public String getFirstName() {
		return name;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNation() {
		return nation;
	}

	public Integer getVipType() {
		return vipLevel;
	}

	public Integer getVip() {
		return vipLevel;
	}

	public void setVipStatus(int vipStatus) {
		// vipLevel is written here and by setVipLevel, and read by getVipLevel, getVip,
		// getVipType, getBadge, getBadgeCount, getBadgeType and getMessageRight.
		this.vipLevel = vipStatus;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public void setVipTime(String vipTime) {
		// vipEndTime is written by setVipEndTime, setVipTime and setExpireTime, and read by
		// getVipEndTime and getExpireTime.
		this.vipEndTime = vipTime;
	}

	public String getExpireTime() {
		return vipEndTime;
	}

	public void setExpireTime(String expireTime) {
		this.vipEndTime = expireTime;
	}

	public String getLongitude() {
		return longitude;
	}

	public Long getLongId() {
		return id;
	}

	public Long getUserLongId() {
		return id;
	}

	/** The fans count, as the profile's fans_no sets it. */
	public Long getFollowerCount() {
		return fansNo == null ? null : Long.valueOf(fansNo);
	}

	public void setFollowerCount(Long followerCount) {
		// intValue keeps only the low 32 bits, so values past the int range wrap, for example
		// 3000000000 becomes -1294967296; null clears fansNo.
		this.fansNo = followerCount == null ? null : Integer.valueOf(followerCount.intValue());
	}

	public Long getFriendCount() {
		return friendCount;
	}

	public Integer getFollowState() {
		// Boxes the int followStatus, so this, getFollowStatus, getRelationType and getStatus
		// never return null; the value is 0 until set.
		return followStatus;
	}

	public Integer getFollowStatus() {
		return followStatus;
	}

	public Integer getRelationType() {
		return followStatus;
	}

	public Integer getStatus() {
		return followStatus;
	}

	public Integer getOnline() {
		// onlineType is boxed and stays null until setOnlineType, for both getOnline and
		// getOnlineState.
		return onlineType;
	}

	public Integer getOnlineState() {
		return onlineType;
	}

	public int getCallType() {
		// callType is written by setCallType and setCallState.
		return callType;
	}

	public void setCallState(int callState) {
		this.callType = callState;
	}

	public Integer getSayHelloStep() {
		// helloStep is written by setHelloStep, setGreetStatus and setQaState, and read here, by
		// getGreetMode and by getFlag; because of boxing the result is never null.
		return helloStep;
	}

	public Integer getGreetMode() {
		return helloStep;
	}

	public void setGreetStatus(int greetStatus) {
		this.helloStep = greetStatus;
	}

	public void setQaState(int qaState) {
		this.helloStep = qaState;
	}

	public Integer getFlag() {
		return helloStep;
	}

	public void setSayHelloState(int sayHelloState) {
		// helloStatus is written by setHelloStatus, setHelloState and this method, and read by
		// getHelloState.
		this.helloStatus = sayHelloState;
	}

	public void setAgreeState(int agreeState) {
		// contactStatus is written by setContactStatus, setInteractState and this method, and read
		// by getInteractState and getChatStatus.
		this.contactStatus = agreeState;
	}

	public int getChatStatus() {
		return contactStatus;
	}

	public int getChatPermission() {
		// Reads acceptType, which only setAcceptType assigns.
		return acceptType;
	}

	public Integer getInviteStatus() {
		// Reads userType, which defaults to 2.
		return userType;
	}

	public void setInvitationCode(String invitationCode) {
		// Writes the same field as setInvitation; getInviteCode reads it.
		this.invitation = invitationCode;
	}

	/** The index into MyApplication.ageRanges: the temperament the parsers set (ageRange is set by none). */
	public Integer getAgeRangeIndex() {
		return temperament;
	}

	public Integer getConstellationId() {
		return constellation;
	}

	public String getConstellation() {
		// Returns the number as text, so 5 gives "5", and null stays null. No setter here assigns
		// constellation or education.
		return constellation == null ? null : constellation.toString();
	}

	public Integer getEducation() {
		return education;
	}

	public Integer getBadgeCount() {
		return vipLevel;
	}

	public Integer getBadgeType() {
		return vipLevel;
	}

	public Integer getRating() {
		// Boxes rankLevel, so the result is 0 until set, never null.
		return rankLevel;
	}

	public Integer getCertified() {
		// getCertified and getVerifiedStatus both return credit.
		return credit;
	}

	public Integer getVerifiedStatus() {
		return credit;
	}

	public Double getCreditScore() {
		// score is shared with getScore and setScore.
		return score;
	}

	public void setCreditScore(Double creditScore) {
		this.score = creditScore;
	}

	public Long getUserCode() {
		return uid;
	}

	public void setUserCode(Long userCode) {
		this.uid = userCode;
	}

	public String getRegionCode() {
		// cityCode is shared with getCityCode and setCityCode.
		return cityCode;
	}

	public void setRegionCode(String regionCode) {
		this.cityCode = regionCode;
	}

	public String getLocation() {
		return lastLocation;
	}

	public Long getValueText() {
		// Returns the Long worth as it is, with no text formatting.
		return worth;
	}

	public int getCount() {
		// chatCount also backs getChatCount; getVisitCount reads viewCount and getLikeCount reads
		// praiseScore.
		return chatCount;
	}

	public int getVisitCount() {
		return viewCount;
	}

	public Integer getLikeCount() {
		return praiseScore;
	}

	public String getHometownProvince() {
		// These read the same province and city fields as getProvince and getCity; hometown is a
		// separate field behind getHometown.
		return province;
	}

	public String getHometownCity() {
		return city;
	}

	public Long getAppointmentId() {
		// Reads dateId, which setDateId assigns.
		return dateId;
	}

	public void setCharm(Long charm) {
		// Narrows the same way as setFollowerCount: intValue wraps values past the int range, and
		// null clears charmLevel.
		this.charmLevel = charm == null ? null : Integer.valueOf(charm.intValue());
	}

	public Integer getRechargeState() {
		return rechargeState;
	}

	public void setRechargeState(int rechargeState) {
		// Boxed when stored, so getRechargeState returns null only until this method is first
		// called.
		this.rechargeState = rechargeState;
	}

	/** What the profile editor's close check compares: the birthday, which the edited copy holds too. */
	public String getAccount() {
		// String.valueOf turns a null birthday into the text "null", so the result is never null.
		return String.valueOf(birthday);
	}
}

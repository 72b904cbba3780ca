/*
 * Extra attributes carried by a chat message. The setters use the field names, but most getters
 * read the fields under other names, and several getters share one field. getName reads extraType;
 * getSummary and getPayInfo read replayExtra; getUrl reads helloContent; getStatus and getPower
 * read nextStep. getMailType and getQuantity read fromTypeIsRobot; getPriority and getPowerType
 * read strategyType; getLabel reads sendUserName. Anyone changing a field must check every getter
 * that reads it.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天消息的扩展属性
 */
public class MessageExtra implements Serializable {
    private static final long serialVersionUID = 1L;
    private String extraType;
    private String replayExtra;
    private String helloContent;
    /**
     * Boxed, so an unset value stays null rather than 0.
     */
    private Integer nextStep;
    private List<QuestionOption> questionOptions;
    private int fromTypeIsRobot;
    private Integer strategyType;
    private Goods goods;
    private String sendUserName;
    private long sendUserId;
    private long endTimestamp;
    private long dateId;
    private long replyId;
    private long themeId;
    private boolean enabled;

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public String getExtraType() {
        return extraType;
    }

    public String getName() {
        return extraType;
    }

    public void setReplayExtra(String replayExtra) {
        this.replayExtra = replayExtra;
    }

    public String getSummary() {
        return replayExtra;
    }

    public String getPayInfo() {
        return replayExtra;
    }

    public void setHelloContent(String helloContent) {
        this.helloContent = helloContent;
    }

    public String getUrl() {
        return helloContent;
    }

    public void setNextStep(Integer nextStep) {
        this.nextStep = nextStep;
    }

    /**
     * Returns nextStep, which is null if never set; unboxing it into an int would throw.
     */
    public Integer getStatus() {
        return nextStep;
    }

    public Integer getPower() {
        return nextStep;
    }

    public void setQuestionOptions(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    /**
     * Writes the same list as setQuestionOptions.
     */
    public void setOptions(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public List<QuestionOption> getOptions() {
        return questionOptions;
    }

    public void setFromTypeIsRobot(int fromTypeIsRobot) {
        this.fromTypeIsRobot = fromTypeIsRobot;
    }

    public int getMailType() {
        return fromTypeIsRobot;
    }

    public int getQuantity() {
        return fromTypeIsRobot;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public Integer getPriority() {
        return strategyType;
    }

    public Integer getPowerType() {
        return strategyType;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getLabel() {
        return sendUserName;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * getAmount returns endTimestamp.
     */
    public long getAmount() {
        return endTimestamp;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

    /**
     * getId returns dateId.
     */
    public long getId() {
        return dateId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    /**
     * getStartTime returns replyId.
     */
    public long getStartTime() {
        return replyId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    /**
     * getExpireTime returns themeId.
     */
    public long getExpireTime() {
        return themeId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

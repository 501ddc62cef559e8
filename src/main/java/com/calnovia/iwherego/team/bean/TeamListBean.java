/*
 * Holds a list of team summaries on top of FpBaseBean. Each summary keeps the team's number, name,
 * member count, creator id and create time, plus unread messages collected in memory. The
 * summary's last message time falls back to its parsed createTime until a real time is set.
 * Summaries are equal and hash alike when their teamNum matches.
 */
package com.calnovia.iwherego.team.bean;

import com.calnovia.iwherego.utils.StringUtils;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class TeamListBean extends FpBaseBean {


  private List<TeamBreifBean> list;


  public List<TeamBreifBean> getList() {
    return list;
  }

  public void setList(List<TeamBreifBean> list) {
    this.list = list;
  }


  public static class TeamBreifBean {

    private String createTime;
    private String teamNum;
    private String teamName;
    private String teamUserCount;
    private String userId;
    private long lastMsgTime;

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    /**
     * Starts as an empty list, so addMessage and reMoveUnReadMessage never need a null check.
     */
    private List<Message> unReadMessageDatas=new ArrayList<>();

    /**
     * Removes one message equal to the given one, by Message.equals, and does nothing when none is
     * present.
     */
    public void reMoveUnReadMessage(Message message){
      if(unReadMessageDatas.contains(message)){
        unReadMessageDatas.remove(message);
      }
    }

    /**
     * Zero means no time is known yet, so the stamp parsed from createTime is used and cached. If
     * parsing throws, the value stays 0 and parsing is tried again on the next call.
     */
    public long getLastMsgTime() {
      if(lastMsgTime==0){
        try {
          lastMsgTime = StringUtils.dateToStamp(createTime);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
      this.lastMsgTime = lastMsgTime;
    }

    public void addMessage(Message message){
      this.unReadMessageDatas.add(message);
    }

    public List<Message> getUnReadMessageDatas() {
      return unReadMessageDatas;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public String getTeamNum() {
      return teamNum;
    }

    public void setTeamNum(String teamNum) {
      this.teamNum = teamNum;
    }

    public String getTeamName() {
      return teamName;
    }

    public void setTeamName(String teamName) {
      this.teamName = teamName;
    }

    public String getTeamUserCount() {
      return teamUserCount;
    }

    public void setTeamUserCount(String teamUserCount) {
      this.teamUserCount = teamUserCount;
    }



    /**
     * Identity rests on teamNum alone, so two summaries of the same team with other fields
     * differing are equal. teamNum must be non-null for equals and hashCode to return.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // getClass rather than instanceof, so a subclass instance is never equal to a plain
      // TeamBreifBean.
      if (o == null || getClass() != o.getClass()) return false;

      TeamBreifBean that = (TeamBreifBean) o;

      return teamNum.equals(that.teamNum);
    }

    @Override
    public int hashCode() {
      return teamNum.hashCode();
    }
  }
}

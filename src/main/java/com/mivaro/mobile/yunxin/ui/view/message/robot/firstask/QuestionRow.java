/*
 * Holds one row of up to four robot question attachments for the first-ask message view.
 * RobotFirstAskMsgView fills the slots in order from first to fourth. A slot stays null when the
 * attachment list runs out or holds a null entry at that place.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class QuestionRow {
    /**
     * The setters do no checks, so the caller alone decides which slots are null.
     */
    private RobotReply.RobotAttachment first;
    private RobotReply.RobotAttachment second;
    private RobotReply.RobotAttachment third;
    private RobotReply.RobotAttachment fourth;

    public RobotReply.RobotAttachment getFirst() {
        return first;
    }

    public void setFirst(RobotReply.RobotAttachment first) {
        this.first = first;
    }

    public RobotReply.RobotAttachment getSecond() {
        return second;
    }

    public void setSecond(RobotReply.RobotAttachment second) {
        this.second = second;
    }

    public RobotReply.RobotAttachment getThird() {
        return third;
    }

    public void setThird(RobotReply.RobotAttachment third) {
        this.third = third;
    }

    public RobotReply.RobotAttachment getFourth() {
        return fourth;
    }

    public void setFourth(RobotReply.RobotAttachment fourth) {
        this.fourth = fourth;
    }
}

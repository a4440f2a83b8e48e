/*
 * Models a card configuration for one category: a code and name plus two ChannelDetailEntity
 * sides, primary and secondary, each built from groups of tags, a list of actions and a tracking
 * event. The nested beans are filled through plain setters and also through alias setters that
 * write the same fields under other names, so two setters for one field overwrite each other. The
 * copy methods chain downward, with ChannelDetailEntity.copy calling ChannelGroupEntity.copy,
 * ActionEntity.copy and TrackEvent.copy, and they mix fresh objects with shared references as each
 * one states.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChannelConfigEntity {
    private String categoryCode;
    private String categoryName;
    /**
     * Customer-side detail; setPrimary and setDetail both write it, so the later call wins.
     */
    private ChannelDetailEntity primary;
    /**
     * Staff-side detail; setSecondary, setStaffDetail and getStaffDetail all address this one
     * field.
     */
    private ChannelDetailEntity secondary;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ChannelDetailEntity getPrimary() {
        return primary;
    }

    public void setPrimary(ChannelDetailEntity primary) {
        this.primary = primary;
    }

    public ChannelDetailEntity getSecondary() {
        return secondary;
    }

    public void setSecondary(ChannelDetailEntity secondary) {
        this.secondary = secondary;
    }

    /**
     * A titled group of tags with a style string; ChannelDetailEntity holds these as primaryGroup,
     * defaultGroup and in its groups and extraGroups lists.
     */
    public static class ChannelGroupEntity{
        public static ChangeQuickRedirect patchRedirect;

        public List<ChannelTagEntity> getTags() {
            return tags;
        }

        public void setTags(List<ChannelTagEntity> tags) {
            this.tags = tags;
        }

        /**
         * May be null. copy passes this same list reference on, so adding or removing tags through
         * a copy also changes the original's list.
         */
        private List<ChannelTagEntity> tags;

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        private String groupTitle;

        /**
         * After the PatchProxy check, builds a new group with the same three values. Title and
         * style are immutable strings, but the tag list and its ChannelTagEntity items are shared,
         * not duplicated, so both groups see changes to them.
         */
        public ChannelGroupEntity copy(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14257,new Class[0],ChannelConfigEntity.ChannelGroupEntity.class);
            if (result.isSupported){
                return (ChannelGroupEntity) result.result;
            }

                ChannelGroupEntity copy = new ChannelGroupEntity();
                copy.setTags(tags);
                copy.setGroupTitle(groupTitle);
                copy.setStyle(style);

                return copy;
        }

    
        private String style;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * One tag with an id, name, value, extra string and event. Only tagId and tagName can be set
     * here, each under its own name and under the text and color aliases; tagValue, tagExtra and
     * tagEvent are read through getters.
     */
    public static class ChannelTagEntity{
        private String tagId;
        private String tagName;
        private String tagValue;
        private String tagExtra;
        private TrackEvent tagEvent;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagValue() {
            return tagValue;
        }


        public String getTagExtra() {
            return tagExtra;
        }

        public TrackEvent getTagEvent() {
            return tagEvent;
        }
    
        /** A text element: the text is the tag id, its color the tag name (as the card views read them). */
        public void setText(String text) {
            this.tagId = text;
        }

        /**
         * Writes tagName, the same field as setTagName, so the later of the two calls wins.
         */
        public void setColor(String color) {
            this.tagName = color;
        }
    }


    /**
     * An action entry holding a code, a label and a TrackEvent; ChannelDetailEntity.copy copies
     * each non-null one through copy below.
     */
    public static class ActionEntity{
        public static ChangeQuickRedirect patchRedirect;
        private String code;
        private String label;
        private TrackEvent event;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public TrackEvent getEvent() {
            return event;
        }

        public void setEvent(TrackEvent event) {
            this.event = event;
        }

        /**
         * After the PatchProxy check, copies code and label and gives the copy its own TrackEvent
         * via event.copy(). A null event leaves the copy's event at its default null.
         */
        public ActionEntity copy(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14253,new Class[0],ChannelConfigEntity.ActionEntity.class);
            if (result.isSupported){
                return (ActionEntity) result.result;
            }
            ActionEntity copy = new ActionEntity();
            copy.setCode(code);
            copy.setLabel(label);
            if (event!=null){
                copy.setEvent(event.copy());
            }

            return copy;
        }
    
        /**
         * setText writes label and setTrackEvent writes event, the same fields as setLabel and
         * setEvent, so when both names are used the last call wins.
         */
        public void setText(String text) {
            this.label = text;
        }

        public void setTrackEvent(TrackEvent trackEvent) {
            this.event = trackEvent;
        }
    }

    /**
     * Holds nine strings: type, url, sendText, action, adCode, adId and the bpType, bpKeys,
     * bpValues trio. sendText and action have setters but no getters here.
     */
    public static class TrackEvent{
            public static ChangeQuickRedirect patchRedirect;

        private String type;
        private String url;
        private String sendText;
        private String action;

        private String adCode;
        private String adId;

        private String bpType;
        private String bpKeys;
        private String bpValues;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSendText(String sendText) {
            this.sendText = sendText;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getBpType() {
            return bpType;
        }

        public void setBpType(String bpType) {
            this.bpType = bpType;
        }

        public String getBpKeys() {
            return bpKeys;
        }

        public void setBpKeys(String bpKeys) {
            this.bpKeys = bpKeys;
        }

        public String getBpValues() {
            return bpValues;
        }

        public void setBpValues(String bpValues) {
            this.bpValues = bpValues;
        }

        /**
         * After the PatchProxy check, copies all nine fields into a new TrackEvent. Every field is
         * a String, so the copy shares no mutable state with the original.
         */
        public TrackEvent copy(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14255,new Class[0],ChannelConfigEntity.TrackEvent.class);
            if (result.isSupported){
                return (TrackEvent) result.result;
            }
            TrackEvent copy = new TrackEvent();

            copy.setType(type);
            copy.setUrl(url);
            copy.setSendText(sendText);
            copy.setAction(action);
            copy.setAdCode(adCode);
            copy.setAdId(adId);
            copy.setBpType(bpType);
            copy.setBpKeys(bpKeys);
            copy.setBpValues(bpValues);
            return copy;
        }

        /**
         * Uses the PatchProxy result when supported; otherwise prints all nine fields under the
         * label EventObj, with nulls appearing as 'null' in quotes.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14256,new Class[0],String.class);
            if (result.isSupported){
                return (String) result.result;
            }
            return "EventObj{" +
                    "type='" + type + '\'' +
                    ", url='" + url + '\'' +
                    ", sendText='" + sendText + '\'' +
                    ", action='" + action + '\'' +
                    ", adCode='" + adCode + '\'' +
                    ", adId='" + adId + '\'' +
                    ", bpType='" + bpType + '\'' +
                    ", bpKeys='" + bpKeys + '\'' +
                    ", bpValues='" + bpValues + '\'' +
                    '}';
        }
    
        /* the tracking fields under the names the card builders use */
        public void setEventType(String eventType) {
            this.bpType = eventType;
        }

        public void setParamKeys(String paramKeys) {
            this.bpKeys = paramKeys;
        }

        public void setParamValues(String paramValues) {
            this.bpValues = paramValues;
        }

        /**
         * setEventCode and setEventValue feed adCode and adId, so they overwrite, and are
         * overwritten by, setAdCode and setAdId.
         */
        public void setEventCode(String eventCode) {
            this.adCode = eventCode;
        }

        public void setEventValue(String eventValue) {
            this.adId = eventValue;
        }
    }

    /**
     * One side of a card: a primary group, two group lists, title and subtitle strings, a default
     * group, actions, a tracking event, an image and a description.
     */
    public static class ChannelDetailEntity{
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Also written by setTitle(ChannelGroupEntity), while setTitle(String) writes the separate
         * title field. Overload resolution decides which field a call changes, and a bare null
         * argument is ambiguous and needs a cast to compile.
         */
        private ChannelGroupEntity primaryGroup;
        /**
         * Written by setGroups and setTexts. copy shares this list, and extraGroups, with the
         * original rather than duplicating them.
         */
        private List<ChannelGroupEntity> groups;

        private String title;
        private List<ChannelGroupEntity> extraGroups;
        private String subtitle;

        /**
         * Written by both setDefaultGroup and setState, so the later call wins.
         */
        private ChannelGroupEntity defaultGroup;
        private List<ActionEntity> actions;

        private TrackEvent trackEvent;

        public ChannelGroupEntity getPrimaryGroup() {
            return primaryGroup;
        }

        public void setPrimaryGroup(ChannelGroupEntity primaryGroup) {
            this.primaryGroup = primaryGroup;
        }

        public List<ChannelGroupEntity> getGroups() {
            return groups;
        }

        public void setGroups(List<ChannelGroupEntity> groups) {
            this.groups = groups;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChannelGroupEntity> getExtraGroups() {
            return extraGroups;
        }

        public void setExtraGroups(List<ChannelGroupEntity> extraGroups) {
            this.extraGroups = extraGroups;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public ChannelGroupEntity getDefaultGroup() {
            return defaultGroup;
        }

        public void setDefaultGroup(ChannelGroupEntity defaultGroup) {
            this.defaultGroup = defaultGroup;
        }

        public List<ActionEntity> getActions() {
            return actions;
        }

        public void setActions(List<ActionEntity> actions) {
            this.actions = actions;
        }

        public TrackEvent getTrackEvent() {
            return trackEvent;
        }

        public void setTrackEvent(TrackEvent trackEvent) {
            this.trackEvent = trackEvent;
        }
        /**
         * After the PatchProxy check, builds a new detail. primaryGroup, defaultGroup and
         * trackEvent go through their own copy methods, and null stays null. groups and
         * extraGroups keep the same list references, and the strings are reassigned.
         */
        public ChannelDetailEntity copy(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14254,new Class[0],ChannelConfigEntity.ChannelDetailEntity.class);
            if (result.isSupported){
                return (ChannelDetailEntity) result.result;
            }
            ChannelDetailEntity copy = new ChannelDetailEntity();
            copy.setPrimaryGroup(primaryGroup!=null?primaryGroup.copy():null);
            copy.setGroups(groups);
            copy.setTitle(title);
            copy.setExtraGroups(extraGroups);
            copy.setSubtitle(subtitle);
            copy.setDefaultGroup(defaultGroup!=null?defaultGroup.copy():null);
            // Actions are rebuilt only when the list is non-empty, and null entries are dropped.
            // For example, [a, null, b] becomes a new list [a', b'] of two copies, while an empty
            // list leaves the copy's actions null rather than empty.
            if (actions!=null&&actions.size()>0){
                List<ActionEntity> newActions = new ArrayList<>();
                for (ActionEntity action : actions) {
                    if (action!=null){
                        ActionEntity copy1 = action.copy();
                        newActions.add(copy1);
                    }
                }
                copy.setActions(newActions);
            }
            copy.setTrackEvent(trackEvent!=null?trackEvent.copy():null);
            copy.setImage(image);
            copy.setDesc(desc);
            return copy;
        }
    
        private String image;
        private String desc;

        /** The title line of a card is its primary group. */
        public void setTitle(ChannelGroupEntity title) {
            this.primaryGroup = title;
        }

        public void setTexts(List<ChannelGroupEntity> texts) {
            this.groups = texts;
        }

        public void setState(ChannelGroupEntity state) {
            this.defaultGroup = state;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /* accessors under the names the callers use */
    private String appCode;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** The card for the staff side is the secondary detail. */
    public ChannelDetailEntity getStaffDetail() {
        return secondary;
    }

    /**
     * Same field as setSecondary, so whichever runs later decides what getStaffDetail returns.
     */
    public void setStaffDetail(ChannelDetailEntity staffDetail) {
        this.secondary = staffDetail;
    }

    /** The card's (customer side) detail is the primary detail. */
    public void setDetail(ChannelDetailEntity detail) {
        this.primary = detail;
    }

    /** The card's id: its category code (a recall names the card it replaces by it). */
    public String getId() {
        return categoryCode;
    }
}

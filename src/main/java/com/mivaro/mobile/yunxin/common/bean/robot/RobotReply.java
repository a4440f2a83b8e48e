/*
 * Models one robot reply as the message view renders it: a title that is also the template id, the
 * enabled, finished and show-state flags, the reply's own action and code, and a RobotContent tree
 * of lists and single objects. The nested classes are plain holders and most have only getters, so
 * their values are written by code that sets private fields directly, such as the JSON mapper the
 * field notes refer to. Many getters are second names for one field, so a change made through a
 * returned object shows under both names. RobotDetail is the common leaf most item types point to.
 */
package com.mivaro.mobile.yunxin.common.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RobotReply {
    /**
     * getTitle and getTemplateId both return this field, so the title and the template code can
     * never differ.
     */
    private String title;
    /**
     * A primitive, so it reads false when the source leaves it out.
     */
    private boolean enabled;
    private String desc;
    private String url;
    /**
     * May be null, and so may each list or object inside it; a reader checks every level before
     * iterating.
     */
    private RobotContent content;

    public boolean isEnabled() {
        return enabled;
    }

    /** The reply's own action (e.g. "openDialog") and code (e.g. "1007"), as the JSON carries them. */
    private String action;
    /**
     * Kept apart from the response code in RobotServiceMsgTemplate; neither is derived from the
     * other here.
     */
    private String code;

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    /** The template code ("1001"...) is the reply's title. */
    public String getTemplateId() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public RobotContent getContent() {
        return content;
    }

    /**
     * Holds every block a reply may carry; a given reply fills only some and the rest stay null.
     * Each getter returns the stored list or object itself, not a copy.
     */
    public static class RobotContent {
        private List<RobotAsset> assets;
        private List<RobotAttachment> attachments;
        private List<RobotCaption> captions;
        /**
         * Same element type, RobotAsset, as assets and footers; the three lists stay separate.
         */
        private List<RobotAsset> banners;
        private List<RobotRef> refs;
        private List<RobotExtra> extras;
        private List<RobotKeyValue> kvs;
        private List<RobotNote> notes;
        private RobotSubject subject;
        private RobotPanel panel;
        private List<RobotOrder> orders;
        private List<RobotLink> links;
        private RobotSection section;
        private RobotGuide guide;
        private RobotMenu menu;
        private List<RobotBlock> blocks;
        private List<RobotAsset> footers;

        /* the lists under the names the robot message view uses */
        public List<RobotAsset> getTextList() {
            // Same list as getAssets; getExtendTextList below likewise returns footers, the list
            // getFooters gives.
            return assets;
        }

        public List<RobotAsset> getExtendTextList() {
            return footers;
        }

        /**
         * getAttachmentList, getRefList, getExtraList and getOrderList return the same lists as
         * getAttachments, getRefs, getExtras and getOrders.
         */
        public List<RobotAttachment> getAttachmentList() {
            return attachments;
        }

        public List<RobotRef> getRefList() {
            return refs;
        }

        public List<RobotExtra> getExtraList() {
            return extras;
        }

        public List<RobotOrder> getOrderList() {
            return orders;
        }

        public List<RobotAsset> getAssets() {
            return assets;
        }

        public List<RobotAttachment> getAttachments() {
            return attachments;
        }

        public List<RobotCaption> getCaptions() {
            return captions;
        }

        public List<RobotAsset> getBanners() {
            return banners;
        }

        public List<RobotRef> getRefs() {
            return refs;
        }

        public List<RobotExtra> getExtras() {
            return extras;
        }

        public List<RobotKeyValue> getKvs() {
            return kvs;
        }

        public List<RobotNote> getNotes() {
            return notes;
        }

        public RobotSubject getSubject() {
            return subject;
        }

        public RobotPanel getPanel() {
            return panel;
        }

        public List<RobotOrder> getOrders() {
            return orders;
        }

        public List<RobotLink> getLinks() {
            return links;
        }

        /**
         * links and section are the only parts of the content with setters; every other part is
         * fixed once filled.
         */
        public void setLinks(List<RobotLink> links) {
            this.links = links;
        }

        public RobotSection getSection() {
            return section;
        }

        public void setSection(RobotSection section) {
            this.section = section;
        }

        public RobotGuide getGuide() {
            return guide;
        }

        public RobotMenu getMenu() {
            return menu;
        }

        public List<RobotBlock> getBlocks() {
            return blocks;
        }

        public List<RobotAsset> getFooters() {
            return footers;
        }
    }

    /**
     * Has no fields, so a header carries no data through this class; the only thing a caller can
     * test is whether it is null.
     */
    public static class RobotHeader {
        public RobotHeader() {}
    }

    /**
     * A titled group of assets; its title is a RobotTitle holding one text.
     */
    public static class RobotBlock {
        private RobotTitle title;
        private List<RobotAsset> assets;

        public List<RobotAsset> getAssets() {
            return assets;
        }

        public RobotTitle getTitle() {
            return title;
        }
    }

    /**
     * One text item: getText and getName both return name, and getLink and getUrl both return url,
     * so the two naming styles can be mixed.
     */
    public static class RobotAsset {
        private String name;
        private String url;
        private String type;
        private RobotDetail detail;
        /** "true": the text is shown bold. */
        private String bold;

        public String getText() {
            return name;
        }

        public String getLink() {
            return url;
        }

        /**
         * Returned as raw text; since only "true" means bold, "true".equals(getBold()) treats null
         * and any other value as not bold without throwing.
         */
        public String getBold() {
            return bold;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public RobotDetail getDetail() {
            return detail;
        }
    }

    /**
     * name is reached through four accessors: getText, getName, setName and setTitle all use it,
     * so setTitle("A") followed by getText() returns "A".
     */
    public static class RobotAttachment {
        private String name;
        private RobotExtra extra;

        public String getText() {
            return name;
        }

        public void setTitle(String title) {
            this.name = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RobotExtra getExtra() {
            return extra;
        }

        public void setExtra(RobotExtra extra) {
            this.extra = extra;
        }
    }

    /**
     * getTitle and getName both return name; value sits beside it as separate text.
     */
    public static class RobotRef {
        private String name;
        private RobotDetail detail;
        private String value;

        public String getTitle() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public RobotDetail getDetail() {
            return detail;
        }
    }

    /**
     * getTitle returns name and getSubtitle returns text, the same fields getName and getText
     * give.
     */
    public static class RobotCaption {
        private String name;
        private String text;
        private RobotDetail detail;

        public String getTitle() {
            return name;
        }

        public String getSubtitle() {
            return text;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public RobotDetail getDetail() {
            return detail;
        }
    }

    /**
     * Used in several places. Attachments and options each hold one, and the panel holds one as
     * its button. RobotContent and RobotPanel hold lists of them. setText writes name, so getText
     * and getName see the change.
     */
    public static class RobotExtra {
        private String name;
        private RobotDetail detail;

        public String getText() {
            return name;
        }

        public void setText(String text) {
            this.name = text;
        }

        public String getName() {
            return name;
        }

        public RobotDetail getDetail() {
            return detail;
        }

        public void setDetail(RobotDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * A key/value pair of texts; RobotContent.kvs and RobotPanel.links, the panel's logistics
     * list, are both lists of these.
     */
    public static class RobotKeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RobotTitle {
        private String text;

        public String getText() {
            return text;
        }
    }

    /**
     * Heading texts plus the shops that belong under them.
     */
    public static class RobotSubject {
        private String title;
        private String subtitle;
        private String description;
        private List<RobotShop> shops;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }

        public List<RobotShop> getShops() {
            return shops;
        }
    }

    /**
     * Carries its own changeQuickRedirect, so isFlagged can be patched apart from the other
     * classes.
     */
    public static class RobotShop {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String id;
        private String logo;
        private String badge;
        private List<RobotOption> options;
        private String type;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getBadge() {
            return badge;
        }

        public List<RobotOption> getOptions() {
            return options;
        }

        /**
         * True only when type equals the literal exactly. The literal is the receiver, so a null
         * type gives false instead of throwing, and a type with surrounding spaces also gives
         * false. A patch result with isSupported set is unboxed and returned first.
         */
        public boolean isFlagged() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14275, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            String _type = type;
            return ("自营").equals(_type);
        }
    }

    /**
     * One selectable option of a shop, with name, label, tip, value, hint and an optional extra,
     * all read-only here.
     */
    public static class RobotOption {
        private String name;
        private String label;
        private String tip;
        private String value;
        private String hint;
        private RobotExtra extra;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getHint() {
            return hint;
        }

        public String getTip() {
            return tip;
        }

        public RobotExtra getExtra() {
            return extra;
        }
    }

    public static class RobotNote {
        private String text;
        private RobotDetail detail;

        public String getText() {
            return text;
        }

        public RobotDetail getDetail() {
            return detail;
        }
    }

    /**
     * Second names for the panel's fields: getTextList gives top, getTitleList gives bottom,
     * getLogisticsList gives links, getExtraList gives extras and getButton gives extra. Here
     * links is a key/value list, not the RobotLink list of RobotContent.links, so the two must not
     * be confused.
     */
    public static class RobotPanel {
        private List<RobotAsset> top;
        private List<RobotAsset> bottom;
        private RobotExtra extra;
        private List<RobotExtra> extras;
        private List<RobotKeyValue> links;

        /* top texts, bottom titles, logistics key/values, extras and the bottom button */
        public List<RobotAsset> getTextList() {
            return top;
        }

        public List<RobotAsset> getTitleList() {
            return bottom;
        }

        public List<RobotKeyValue> getLogisticsList() {
            return links;
        }

        public List<RobotExtra> getExtraList() {
            return extras;
        }

        public RobotExtra getButton() {
            return extra;
        }

        public List<RobotAsset> getTop() {
            return top;
        }

        public List<RobotAsset> getBottom() {
            return bottom;
        }

        public RobotExtra getExtra() {
            return extra;
        }

        public List<RobotExtra> getExtras() {
            return extras;
        }

        public List<RobotKeyValue> getLinks() {
            return links;
        }
    }

    /**
     * Order fields are all text, including amount and createTime, and are returned exactly as
     * stored with no formatting.
     */
    public static class RobotOrder {
        private String orderNo;
        private RobotDetail detail;
        private String payType;
        private String amount;
        private String statusText;
        private String createTime;
        private String remark;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatusText() {
            return statusText;
        }

        public RobotDetail getDetail() {
            return detail;
        }
    }

    /**
     * action here is a RobotDetail object, not an action string like RobotReply.action.
     */
    public static class RobotLink {
        private String url;
        private String text;
        private String label;
        private RobotDetail action;

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public String getLabel() {
            return label;
        }

        public RobotDetail getAction() {
            return action;
        }
    }

    /**
     * A titled list of name/value items, each with an optional RobotDetail action.
     */
    public static class RobotSection {
        private List<RobotSectionItem> items;
        private String title;

        public String getTitle() {
            return title;
        }

        public List<RobotSectionItem> getItems() {
            return items;
        }
    }

    public static class RobotSectionItem {
        private String name;
        private String value;
        private RobotDetail action;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public RobotDetail getAction() {
            return action;
        }
    }

    /**
     * header is a RobotHeader, which carries no data; title is the only field with a setter.
     */
    public static class RobotGuide {
        private RobotHeader header;
        private String title;
        private String text;
        private List<RobotGuideStep> steps;

        public RobotHeader getHeader() {
            return header;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public List<RobotGuideStep> getSteps() {
            return steps;
        }
    }

    /**
     * One step of a guide; every field carries a step prefix and stepAction points to a
     * RobotDetail.
     */
    public static class RobotGuideStep {
        private String stepName;
        private String stepDetail;
        private String stepValue;
        private String stepHint;
        private RobotDetail stepAction;

        public String getStepName() {
            return stepName;
        }

        public String getStepDetail() {
            return stepDetail;
        }

        public String getStepValue() {
            return stepValue;
        }

        public String getStepHint() {
            return stepHint;
        }

        public RobotDetail getStepAction() {
            return stepAction;
        }
    }

    /**
     * Same shape as RobotGuide, with subtitle and items instead of text and steps; title is again
     * the only field with a setter.
     */
    public static class RobotMenu {
        private RobotHeader header;
        private String title;
        private String subtitle;
        private List<RobotMenuItem> items;

        public RobotHeader getHeader() {
            return header;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<RobotMenuItem> getItems() {
            return items;
        }
    }

    /**
     * One menu entry; code is its own text, separate from the reply's code.
     */
    public static class RobotMenuItem {
        private String name;
        private String code;
        private String value;
        private String hint;
        private String tip;
        private RobotDetail action;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public String getHint() {
            return hint;
        }

        public String getTip() {
            return tip;
        }

        public RobotDetail getAction() {
            return action;
        }
    }

    /**
     * No fields: RobotDetail.extra has this type, so whatever the source sends there keeps no
     * data, and only a null check is possible.
     */
    public static class RobotPlaceholder {
    }

    /**
     * Shared item detail; id and name are the only fields with setters, and everything else is
     * fixed once filled.
     */
    public static class RobotDetail {
        private String id;
        private String name;
        private String price;
        private String score;
        private String status;
        private RobotPlaceholder extra;
        private String size;
        private String color;
        private String brand;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public RobotPlaceholder getExtra() {
            return extra;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getBrand() {
            return brand;
        }
    }

    /* accessors under the names the callers use */
    private boolean finished;

    /** "show": the reply is drawn. */
    private String showState;

    /**
     * Raw text; since only "show" means the reply is drawn, comparing with
     * "show".equals(getShowState()) treats null as not drawn.
     */
    public String getShowState() {
        return showState;
    }

    /**
     * A primitive with no setter, so it is false unless the source writes it directly.
     */
    public boolean isFinished() {
        return finished;
    }
}

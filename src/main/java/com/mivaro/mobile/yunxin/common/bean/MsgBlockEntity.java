/*
 * Carries one message block's display fields (id, name, image, type, sort key, read state, unread
 * count, subscription flag, category list, latest conversation) and orders blocks numerically by
 * sort key, then by id. Equality and hashing use the block id alone. A second set of accessors
 * under floor, category and channel names reads and writes the same fields, so changes made
 * through one name are seen through the other. Before running its own body, every non-trivial
 * method asks PatchProxy whether a patch handles the call and returns the patched result if so.
 * Only some fields travel through a Parcel.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgBlockEntity implements Parcelable, Comparable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final Creator<MsgBlockEntity> CREATOR = new MsgBlockEntityCreator();
	/**
	 * The block's identity for equals and hashCode; changing it while the entity sits in a
	 * hash-based set or map leaves it under its old hash.
	 */
	private String blockId = "-1"; // 会话ID
	private String blockName ; // 名称
	private String blockImage; // 图片
	private String blockType; // 类型
	private String blockAttr; // 属性
	private String blockSort; // 排序
	private String blockFlag; // 标记
	/**
	 * Starts at 1 for a new block; the Parcel carries it as an int.
	 */
	private int blockReadState = 1; // 阅读状态
	private int blockUnReadNum; // 未读数量
	private String isSub; // 是否已订阅
	private boolean hasDisplay = false; //是否主动取消显示
	private ArrayList<String> categoryIdList; //订制类型列表
	private ConversationEntity conversation ; //频道下发最新消息

	@Override
	public int compareTo(Object o) {
		// The argument is cast to MsgBlockEntity, so comparing against any other type throws
		// ClassCastException.
		return compareBlock((MsgBlockEntity) o);
	}

	public MsgBlockEntity() {

	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, and a Parcel has no field
	 * names, so a new field must go at the same position in both. blockUnReadNum, hasDisplay,
	 * conversation and the floor-only fields are not carried; a rebuilt copy has them at 0, false
	 * or null.
	 */
	public MsgBlockEntity(Parcel in) {
		blockId = in.readString();
		blockName = in.readString();
		blockImage = in.readString();
		blockType = in.readString();
		blockAttr = in.readString();
		blockSort = in.readString();
		blockFlag = in.readString();
		blockReadState = in.readInt();
		isSub = in.readString();
		categoryIdList = in.createStringArrayList();
	}

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getBlockImage() {
		return blockImage;
	}

	public void setBlockImage(String blockImage) {
		this.blockImage = blockImage;
	}

	public String getBlockType() {
		return blockType;
	}

	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}

	public String getBlockAttr() {
		return blockAttr;
	}

	public void setBlockAttr(String blockAttr) {
		this.blockAttr = blockAttr;
	}

	public String getBlockSort() {
		return blockSort;
	}

	public void setBlockSort(String blockSort) {
		this.blockSort = blockSort;
	}

	public String getBlockFlag() {
		return blockFlag;
	}

	public void setBlockFlag(String blockFlag) {
		this.blockFlag = blockFlag;
	}

	public int getBlockReadState() {
		return blockReadState;
	}

	public void setBlockReadState(int blockReadState) {
		this.blockReadState = blockReadState;
	}

	public int getBlockUnReadNum() {
		return blockUnReadNum;
	}

	public void setBlockUnReadNum(int blockUnReadNum) {
		this.blockUnReadNum = blockUnReadNum;
	}

	public String getIsSub() {
		return isSub;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public boolean isHasDisplay() {
		return hasDisplay;
	}

	public void setHasDisplay(boolean hasDisplay) {
		this.hasDisplay = hasDisplay;
	}

	/**
	 * Returns the stored list itself, not a copy; getCategoryCodes and getChannelIds hand out the
	 * same reference, so edits through any of them change this entity.
	 */
	public ArrayList<String> getCategoryIdList() {
		return categoryIdList;
	}

	public ConversationEntity getConversation() {
		return conversation;
	}

	public void setConversation(ConversationEntity conversation) {
		this.conversation = conversation;
	}

	public void setCategoryIdList(ArrayList<String> categoryIdList) {
		this.categoryIdList = categoryIdList;
	}


	@Override
	public boolean equals(Object o) {
		// When PatchProxy reports the call as supported, the patched result replaces the method
		// body; the same check opens every method below that uses PatchProxy.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14159, new Class[]{Object.class}, Boolean.TYPE);
		if(result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else if(o instanceof MsgBlockEntity) {
			MsgBlockEntity obj = (MsgBlockEntity) o;
			// Two blocks with the same id are equal even if every other field differs; a non-block
			// argument falls back to Object identity.
			return this.blockId.equals(obj.blockId);
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14160, new Class[0], Integer.TYPE);
		if(result.isSupported) {
			return ((Integer) result.result).intValue();
		} else {
			// Uses the same id as equals, so equal blocks hash alike; a null id hashes to 0.
			return this.blockId != null?this.blockId.hashCode():0;
		}
	}

	public int compareBlock(MsgBlockEntity block) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{block}, this, changeQuickRedirect, false, 14161, new Class[]{MsgBlockEntity.class}, Integer.TYPE);
		if(result.isSupported) {
			return ((Integer) result.result).intValue();
		} else {
			// Parsed as numbers, so a sort key of "2" orders before "10", whereas string order
			// would put "10" first.
			Integer blockOutLeft1 = Integer.valueOf(StringUtils.parseIntSafe(this.blockSort));
			Integer blockOutLeft2 = Integer.valueOf(StringUtils.parseIntSafe(block.blockSort));
			int blockOut = blockOutLeft1.compareTo(blockOutLeft2);
			// Equal sort keys fall back to the numeric id: with both keys "3" and ids "7" and
			// "12", 7 compared with 12 gives a negative result, so id 7 comes first.
			if(blockOut == 0) {
				Integer blockLeft1 = Integer.valueOf(StringUtils.parseIntSafe(this.blockId));
				Integer blockLeft2 = Integer.valueOf(StringUtils.parseIntSafe(block.blockId));
				blockOut = blockLeft1.compareTo(blockLeft2);
			}

			return blockOut;
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// A patched call returns having written nothing to the Parcel.
		if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14162, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		dest.writeString(this.blockId);
		dest.writeString(this.blockName);
		dest.writeString(this.blockImage);
		dest.writeString(this.blockType);
		dest.writeString(this.blockAttr);
		dest.writeString(this.blockSort);
		dest.writeString(this.blockFlag);
		dest.writeInt(this.blockReadState);
		dest.writeString(this.isSub);
		// A null list is still written and comes back null from createStringArrayList in the
		// Parcel constructor.
		dest.writeStringList(this.categoryIdList);
		
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14163, new Class[0], String.class);
		if(result.isSupported) {
			return (String) result.result;
		} else {
			// The conversation is left out of the text.
			return "MsgBlockEntity{blockId=\'" + this.blockId + '\'' + ", blockName=\'" + this.blockName + '\'' + ", blockImage=\'" + this.blockImage + '\'' + ", blockType=\'" + this.blockType + '\'' + ", blockAttr=\'" + this.blockAttr + '\'' + ", blockSort=\'" + this.blockSort + '\'' + ", blockFlag=\'" + this.blockFlag + '\'' + ", blockReadState=" + this.blockReadState + ", blockUnReadNum=" + this.blockUnReadNum + ", isSub=\'" + this.isSub + '\'' + ", hasDisplay=" + this.hasDisplay + ", categoryIdList=" + this.categoryIdList + '}';
		}
	}

    /* accessors under the names the callers use: the floor answer's fields are the block's */
    public ArrayList<String> getCategoryCodes() {
        return categoryIdList;
    }

    public void setCategoryCodes(ArrayList<String> categoryCodes) {
        this.categoryIdList = categoryCodes;
    }

    /** The keys of the block's categories, which are the channel ids of their conversations. */
    public List<String> getChannelIds() {
        return categoryIdList;
    }

    /* the floor answer carries no command state, command flag, leaf flag or count display: buildFromBlock's fallbacks apply */
    private int commandState;

    /**
     * The class has no setter for commandState, isCommand, isLeaf or showNum, so within it these
     * getters return their defaults, 0 or null.
     */
    public int getCommandState() {
        return commandState;
    }

    /**
     * The floor names alias block fields: setFloorId writes blockId, so it also changes the
     * block's equality, hash and tie-break order.
     */
    public String getFloorId() {
        return blockId;
    }

    public void setFloorId(String floorId) {
        this.blockId = floorId;
    }

    public String getIconUrl() {
        return blockImage;
    }

    private String isCommand;

    public String getIsCommand() {
        return isCommand;
    }

    private String isLeaf;

    public String getIsLeaf() {
        return isLeaf;
    }

    private String showNum;

    public String getShowNum() {
        return showNum;
    }

    private boolean matched;

    /**
     * Not parcelled, not compared and not printed; it lives only on this instance.
     */
    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setFloorAttr(String floorAttr) {
        this.blockAttr = floorAttr;
    }

    public void setFloorFlag(String floorFlag) {
        this.blockFlag = floorFlag;
    }

    public void setFloorImage(String floorImage) {
        this.blockImage = floorImage;
    }

    public void setFloorName(String floorName) {
        this.blockName = floorName;
    }

    public void setFloorSort(String floorSort) {
        this.blockSort = floorSort;
    }

    public void setFloorType(String floorType) {
        this.blockType = floorType;
    }

    /** A top-directory floor is the subscriptions' floor (its codes are keyed with toSubKey). */
    public void setIsTopDir(String isTopDir) {
        // Shares the slot that setIsSub writes; whichever runs last decides the value.
        this.isSub = isTopDir;
    }
}

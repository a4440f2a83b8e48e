/*
 * Holds the product and order details attached to a chat: product code, name, order number, brand,
 * shop code, merchant group, source page and delivery fields, plus price, icon and image values.
 * comeFromPage decides the two source checks, and isProductCard and isOrderCard tell product cards
 * from order cards by whether a product code or an order number is present. writeToParcel and
 * copyFrom cover the same fourteen fields; the order fields, shop name, product type and the value
 * fields are neither parcelled nor copied. A second set of getters exposes the same fields under
 * the names other classes use. Methods with PatchProxy checks return a patched result when one is
 * supported.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProductsInfoEntity implements Parcelable{
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final Creator<ProductsInfoEntity> CREATOR = new ProductsInfoCreator(); 
	/**
	 * These fields have no access modifier, so code in the same package can read and write them
	 * without the setters.
	 */
	String pno; //商品编码
	String name; //商品名称
	String or;
	String groupmember;
	String classCode; //商品分类
	String brand; //商品品牌
	String comeFromPage; //商品来源
	String sc; //商品店铺号
	String b2cGroupId; //商家编码
	/**
	 * Not written by writeToParcel and not copied by copyFrom; they survive only on the instance
	 * they were set on.
	 */
	private String productCode; //商品编码
	private String productNum; //商品数量
	private String orPrice; //订单价格
	private String orTime; //订单时间
	private String orStatus; //订单状态
	private String orStatusDetail; //订单状态相关
	private String serviceOrder; //服务单
	private String shopName;
	private String productExtra;
	private String productType; //商品类型
	/**
	 * These start as empty strings, so an unset value is written to the Parcel as "" rather than
	 * null unless a setter stores null.
	 */
	String commodityCategory = "";//商品类型
	String navServiceCode = "";
	String routeModel = "";//商品导航
	//配送方式
	String deliveryType ="";
	//安装方式
	String installType ="";

	public void setPno(String pno){
		this.pno=pno;
	}

	public String getPno() {
		return pno;
	}

	
	
	public void setName(String name){
		this.name=name;
	}

	public String getName() {
		return name;
	}
	
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	
	public void setOr(String or){
		this.or=or;
	}

	public String getOr() {
		return or;
	}
	
	public String getOrPrice() {
		return orPrice;
	}

	public void setOrPrice(String orPrice) {
		this.orPrice = orPrice;
	}

	public String getOrTime() {
		return orTime;
	}

	public void setOrTime(String orTime) {
		this.orTime = orTime;
	}

	public String getOrStatus() {
		return orStatus;
	}

	public void setOrStatus(String orStatus) {
		this.orStatus = orStatus;
	}

	public String getOrStatusDetail() {
		return orStatusDetail;
	}

	public void setOrStatusDetail(String orStatusDetail) {
		this.orStatusDetail = orStatusDetail;
	}


	public void setGroupmember(String groupmember){
		this.groupmember=groupmember;
	}

	public String getGroupmember() {
		return groupmember;
	}
	
	public void setClassCode(String classCode){
		this.classCode=classCode;
	}

	public String getClassCode() {
		return classCode;
	}
	
	public void setBrand(String brand){
		this.brand=brand;
	}

	public String getBrand() {
		return brand;
	}
	
	public void setComeFromPage(String comeFromPage){
		this.comeFromPage=comeFromPage;
	}

	public String getComeFromPage() {
		return comeFromPage;
	}
	
	public void setSc(String sc){
		this.sc=sc;
	}

	public String getSc() {
		return sc;
	}
	
	public String getB2cGroupId() {
		return b2cGroupId;
	}

	public void setB2cGroupId(String b2cGroupId) {
		this.b2cGroupId = b2cGroupId;
	}
	
	public String getServiceOrder() {
		return serviceOrder;
	}

	public void setServiceOrder(String serviceOrder) {
		this.serviceOrder = serviceOrder;
	}
	
	public String getProductExtra() {
		return productExtra;
	}

	public void setProductExtra(String productExtra) {
		this.productExtra = productExtra;
	}
	
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getCommodityCategory() {
		return commodityCategory;
	}

	public void setCommodityCategory(String commodityCategory) {
		this.commodityCategory = commodityCategory;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getInstallType() {
		return installType;
	}

	public void setInstallType(String installType) {
		this.installType = installType;
	}

	public String getRouteModel() {
		return routeModel;
	}

	public void setRouteModel(String routeModel) {
		this.routeModel = routeModel;
	}

	public String getNavServiceCode() {
		return navServiceCode;
	}

	public void setNavServiceCode(String navServiceCode) {
		this.navServiceCode = navServiceCode;
	}

	public boolean isFourGoodPage() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14229, new Class[0], Boolean.TYPE);
		if(result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// An exact, case-sensitive match; a null comeFromPage gives false because the literal
			// is the receiver of equals.
			return "fourGoodpage".equals(this.comeFromPage);
		}
	}

	/*订单咨询*/
	public boolean isOrderConsult() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14230, new Class[0], Boolean.TYPE);
		if(result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			// comeFromPage holds one value, so at most one of this check and isFourGoodPage can be
			// true.
			return "orderconsult".equals(this.comeFromPage);
		}
	}

	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// A patched call returns having written nothing.
		if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14231, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Fourteen strings in fixed order; the reading side must take them back in the same order,
		// because a Parcel stores no names.
		dest.writeString(this.pno);
		dest.writeString(this.name);
		dest.writeString(this.or);
		dest.writeString(this.groupmember);
		dest.writeString(this.classCode);
		dest.writeString(this.brand);
		dest.writeString(this.comeFromPage);
		dest.writeString(this.sc);
		dest.writeString(this.b2cGroupId);
		dest.writeString(this.commodityCategory);
		dest.writeString(this.navServiceCode);
		dest.writeString(this.routeModel);
		dest.writeString(this.deliveryType);
		dest.writeString(this.installType);
	}
	
	/**
	 * The receiver's own fields are never read: the result is a new object built entirely from
	 * info, so a null info throws on the first getter.
	 */
	public ProductsInfoEntity copyFrom(ProductsInfoEntity info) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 14232, new Class[]{ProductsInfoEntity.class}, ProductsInfoEntity.class);
		if(result.isSupported) {
			return (ProductsInfoEntity) result.result;
		} else {
			ProductsInfoEntity obj = new ProductsInfoEntity();
			obj.setPno(info.getPno());
			obj.setName(info.getName());
			obj.setOr(info.getOr());
			obj.setGroupmember(info.getGroupmember());
			obj.setClassCode(info.getClassCode());
			obj.setBrand(info.getBrand());
			obj.setComeFromPage(info.getComeFromPage());
			obj.setSc(info.getSc());
			obj.setB2cGroupId(info.getB2cGroupId());
			obj.setCommodityCategory(info.getCommodityCategory());
			obj.setNavServiceCode(info.getNavServiceCode());
			obj.setRouteModel(info.getRouteModel());
			obj.setDeliveryType(info.getDeliveryType());
			// Only the fourteen parcelled fields are copied; the order fields, shop name, product
			// type and value fields stay null in the copy.
			obj.setInstallType(info.getInstallType());
			return obj;
		}
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0], String.class);
		if(result.isSupported) {
			return (String) result.result;
		} else {
			// Includes the order price, time and status and the shop name, but not productCode,
			// productNum, serviceOrder, productExtra or the value fields.
			return "ProductsInfoEntity [mPno=" + this.pno + ", mName=" + this.name + ", mOr=" + this.or + ", mOrPrice=" + this.orPrice + ", mOrTime=" + this.orTime + ", mOrStatus=" + this.orStatus + ", mGroupmember=" + this.groupmember + ", mClassCode=" + this.classCode + ", mBrand=" + this.brand + ", mComeFromPage=" + this.comeFromPage + ", mSc=" + this.sc + ", mB2cGroupId=" + this.b2cGroupId + ", mShopName=" + this.shopName + "," + "mProductType=" + this.productType+",mCommodityCategory="+this.commodityCategory+ ",mNavServiceCode=" + this.navServiceCode + ",mRouteModel=" + this.routeModel + ",mDeliveryType=" + this.deliveryType + ",mInstallType=" + this.installType + "]";
		}
	}


    /* accessors under the names the callers use */
    /** The access url (the product's link) and the customer tags travel as value D and value T. */
    public String getAccessUrl() {
        // Reads the same field as getValueD.
        return valueD;
    }

    public String getBrandId() {
        return brand;
    }

    public String getCustTags() {
        // The class declares no setter for valueT, so within it this stays null.
        return valueT;
    }

    public String getGroupId() {
        return b2cGroupId;
    }

    public String getGroupMember() {
        return getGroupmember();
    }

    public String getNavServerCode() {
        return navServiceCode;
    }

    /**
     * getOrderNo and getOrderCode both return the same order number field, `or`.
     */
    public String getOrderNo() {
        return or;
    }

    public String getProdNo() {
        return pno;
    }

    public String getProductName() {
        return name;
    }

    /** The shop's code (sc), as the channel requests send it. */
    public String getServiceCode() {
        return sc;
    }

    private String valueD;

    public String getValueD() {
        return valueD;
    }

    public void setValueD(String valueD) {
        this.valueD = valueD;
    }

    private String valueT;

    public String getValueT() {
        return valueT;
    }

    public String getOrderCode() {
        return or;
    }

    public String getOrderPrice() {
        return orPrice;
    }

    public String getOrderTime() {
        return orTime;
    }

    public String getOrderStatus() {
        return orStatus;
    }

    /** The order's picture (value K): the first item image of the order. */
    private String valueK;

    public void setValueK(String valueK) {
        this.valueK = valueK;
    }

    /**
     * valueK has a setter but no getValueK; this is its only reader.
     */
    public String getOrderImage() {
        return valueK;
    }

    /** The product's price text (value E) and icon address (value F). */
    private String valueE;
    private String valueF;

    public String getValueE() {
        return valueE;
    }

    public String getValueF() {
        return valueF;
    }

    public void setValueE(String valueE) {
        this.valueE = valueE;
    }

    public void setValueF(String valueF) {
        this.valueF = valueF;
    }

    /** A card for a product: it has a product code. */
    public boolean isProductCard() {
        // TextUtils.isEmpty is true for both null and "", so a product code of "" gives false.
        return !android.text.TextUtils.isEmpty(pno);
    }

    /** A card for an order: it has an order number. */
    public boolean isOrderCard() {
        // Checked apart from isProductCard, so an entity with both a product code and an order
        // number counts as both kinds of card.
        return !android.text.TextUtils.isEmpty(or);
    }
}

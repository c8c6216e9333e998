/*
 * This serializable class describes one LED controller: its name, MAC, IP, model and group, an
 * attached state object, and derived capability data. setDeviceInfo records the product id,
 * version and model string, and from them recomputes controlLevel. The is...Model predicates
 * classify the model string by exact names or prefixes. Because those predicates dereference
 * model, which only setDeviceInfo assigns, setDeviceInfo must be called before any of them.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class LedDeviceInfo implements Serializable {
	String name;	// 名称
	String mac;		// MAC
	String ip;		// IP
	String model;   // 型号		
	String groupUniId;
	
	int productId = 0;  // 产品 id
	public int signalStrength = 0;
	
	byte type;		// 设备类型	
	
	public boolean selected = false;
	public int index = 0;
	public boolean visible = true;		// 是否显示
	/**
	 * The control level defaults to 3 and is overwritten whenever setDeviceInfo runs.
	 */
	public int controlLevel = 3;
	int version = 0; // 版本			
	
	
	
	/**
	 * This is a static check on a raw type value and is true only for 21 and 53.
	 */
	public static boolean isSpecialType(int type){
		if ( type == 21 || type == 53 ){
			return true;
		}
		
		return false;
	}
	
	public int getProductId() {
		return productId;
	}
	public int getVersion() {
		return version;
	}
	public void setType(byte type) {
		this.type = type;
	}
	
	public void setDeviceInfo(int productId, int version, String model){
		
	    this.productId = productId;
	    this.version = version;
	    this.model = model;
	    
	    // Worked cases: product 20 at version 3 gives 2, and at version 4 gives 3. Product 1 at
	    // any version gives 2. Product 128 at version 1 gives 1, and at version 2 falls through to
	    // 3.
	    if ( (productId == 20 && version <= 3) 
	       || (productId == 19 && version <= 2)  
	       || productId == 1 || productId == 2 || productId == 3
	    		) {
	        this.controlLevel = 2;
	    } else if ( (productId == 4 && version <= 1) 
	    		|| (productId == 128 && version <= 1) || (productId == 129 && version <= 1)  
	    		) {
	        this.controlLevel = 1;
	    }
	    else{
	        this.controlLevel = 3;
	    }
	}
		
	
	public void setState(DeviceStateInfoBase state) {
		this.state = state;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public boolean isStandardModel(){
		
		// The two exact names are matched ignoring case, but the AK001-ZJ2 prefix test is
		// case-sensitive.
		if ( model.equalsIgnoreCase( "HF-LPB100-ZJ2001" ) ){
			return true;
		}
		
		if ( model.equalsIgnoreCase( "HF-A11-ZJ201" ) ){
			return true;
		}	
		
		if ( model.startsWith( "AK001-ZJ2" ) ){
			return true;
		}	
	
		return false;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isExtendedModel(){
		
		if ( model.startsWith("HF-LPB100-ZJ200") ){
			return true;
		}
		
		if ( model.equalsIgnoreCase("HF-LPB100-ZJ002") ){
			return true;
		}	
		
		// HF-LPB100-ZJ011 取决于产品和版本
		if ( model.equalsIgnoreCase("HF-LPB100-ZJ011")){
			if ( productId == 20 && getVersion() >= 2){
				return true;
			}
			if ( productId == 19 && getVersion() >= 2){
				return true;
			}
		}
		else if ( model.startsWith("AK001-ZJ")){
			return true;
		}
		
		return false;
	}
	
	public void setGroupUniId(String groupUniId) {
		this.groupUniId = groupUniId;
	}
	
	/**
	 * This shares the HF-LPB100-ZJ200 and AK001-ZJ prefixes with isExtendedModel, but it also
	 * accepts HF-A11-ZJ004 and any model starting HF-A11-ZJ2.
	 */
	public boolean isNewProtocolModel(){
		
		if ( model.startsWith("HF-LPB100-ZJ200") ){
			return true;
		}
		
		if ( model.equalsIgnoreCase("HF-A11-ZJ004") ){
			return true;
		}

		if ( model.startsWith("HF-A11-ZJ2") ){
			return true;
		}
		
		if ( model.startsWith("AK001-ZJ")) {
			return true;
		}
		
		return false;
	}
	public String getIp() {
		return ip;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getName() {
		return name;
	}
	public String getGroupUniId() {
		return groupUniId;
	}
	public String getMac() {
		return mac;
	}
	public String getModel() {
		return model;
	}
	public int getControlLevel() {
		return controlLevel;
	}
	public DeviceStateInfoBase getState() {
		return state;
	}

	/**
	 * This is the last assigned state; it can hold any DeviceStateInfoBase subclass and is null
	 * until setState is called.
	 */
	DeviceStateInfoBase state;

	/**
	 * The AK, LPB100 and A11 checks use case-sensitive prefixes.
	 */
	public boolean isAkModel(){
		if(model.startsWith("AK")){
			return true;
		}
		else{
			return false;
		}
	}
	public boolean isLpb100Model(){
		if(model.startsWith("HF-LPB100-")){
			return true;
		}
		else{
			return false;
		}
	}
	public boolean isA11Model(){
		if(model.startsWith("HF-A11")){
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isLpb100SpecialModel(){
		// Both conditions must hold. The prefix test is case-sensitive while the name match
		// ignores case, so a lowercase model name fails.
		if(this.isLpb100Model() && (model.equalsIgnoreCase("HF-LPB100-ZJ001") || model.equalsIgnoreCase("HF-LPB100-ZJ011"))){
			return true;
		}
		else{
			return false;
		}
	}
}

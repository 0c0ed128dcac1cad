package com.meldaren.peopleedge.model;

/**
 * One contact as a slot shows it. getDefault() is the empty slot, saved as id "-1".
 */
public class ModelContact {

	private String id;
	private String name;
	private String number;
	private String ringtone;

	public static ModelContact getDefault(){
		ModelContact contact = new ModelContact();
		contact.setId("-1");
		contact.setNumber("-1");
		return contact;
	}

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}
}

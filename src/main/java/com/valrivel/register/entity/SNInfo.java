package com.valrivel.register.entity;

import java.io.Serializable;

/**
 * 卡号校验结果 (url_regeist_snvalid): sn, card_id and type of the scanned or typed card.
 */
public class SNInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type of a card that belongs to a 统一账号 (TYZH): its account needs no administrator tip.
	 */
	private static final String TYPE_TYZH = "tyzh";

	public String sn;
	public String card_id;
	public String type;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isTYZH() {
		return TYPE_TYZH.equalsIgnoreCase(type);
	}
}

package it.android.mg.erilite.model;

/**
 * A word that the user added, as stored in tbl_eri: the three languages and the category.
 */
public class WordEri {
	private int eriId;
	private String eriIta;
	private String eriEng;
	private String eriRus;
	private String eriCat;

	public int getEriId() {
		return eriId;
	}

	public void setEriId(int eriId) {
		this.eriId = eriId;
	}

	public String getEriIta() {
		return eriIta;
	}

	public void setEriIta(String eriIta) {
		this.eriIta = eriIta;
	}

	public String getEriEng() {
		return eriEng;
	}

	public void setEriEng(String eriEng) {
		this.eriEng = eriEng;
	}

	public String getEriRus() {
		return eriRus;
	}

	public void setEriRus(String eriRus) {
		this.eriRus = eriRus;
	}

	public String getEriCat() {
		return eriCat;
	}

	public void setEriCat(String eriCat) {
		this.eriCat = eriCat;
	}
}

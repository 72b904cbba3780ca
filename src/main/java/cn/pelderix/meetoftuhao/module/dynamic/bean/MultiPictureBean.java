/*
 * Serializable holder for one picture: path, id, name, width and height, selected flag, type,
 * thumbnail URL, index and status. Each field is read and written only through its accessors.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import java.io.Serializable;

/**
 * 多图选择传递实体
 */
public class MultiPictureBean implements Serializable{
    
    /**
     * Because the serialVersionUID is explicit, compatible changes to the class do not change the
     * version that Java serialization checks.
     */
    private static final long serialVersionUID = 5827699756813117665L;
    private String path;
    /**
     * id is a boxed Long, so it stays null until setId is called.
     */
    private Long id;  
    private String name;
    private double width;
    private double height;
    private boolean selected;
	private int type;
    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public double getWidth() {
        return width;
    }

    public Long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public double getHeight() {
        return height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	private String smallImgUrl;
	private int imgIdx;
	private int status;//审核状态

	/**
	 * setImgUrl writes the same path field as setPath, and getUrl reads that field back. A local
	 * path and a URL therefore share one slot, and the last setter called wins.
	 */
	public void setImgUrl(String path) {
		this.path = path;
	}

	/**
	 * setSmallImgUrl and setThumbUrl both write smallImgUrl, which getThumbUrl returns.
	 */
	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public String getThumbUrl() {
		return smallImgUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.smallImgUrl = thumbUrl;
	}

	public String getUrl() {
		return path;
	}

	/**
	 * setImgWidth and setImgHeight write the same fields as setWidth and setHeight.
	 */
	public void setImgWidth(double width) {
		this.width = width;
	}

	public void setImgHeight(double height) {
		this.height = height;
	}

	public void setImgIdx(int imgIdx) {
		this.imgIdx = imgIdx;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

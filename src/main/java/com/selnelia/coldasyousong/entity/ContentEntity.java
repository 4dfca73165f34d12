/*
 * Holds one list entry and carries it between screens as an intent extra through Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order (id, name, path,
 * category, resIcon, type, pathMp3, contentImage, categoryImage), or values land in the wrong
 * fields. CREATOR is what Android uses to rebuild the object from the parcel.
 */
package com.selnelia.coldasyousong.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentEntity implements Parcelable {

	private int id;
	private String name;
	private String path;
	private String category;
	/**
	 * A drawable resource id; the list test expects R.drawable.menu2 for the second category.
	 */
	private int resIcon;
	private String type;
	private String pathMp3;
	private String contentImage;
	private String categoryImage;

	/**
	 * Leaves strings null and ints zero; callers fill only what they need, as the search test sets
	 * just name and category.
	 */
	public ContentEntity() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; adding a field means adding it to both at
	 * the same position.
	 */
	protected ContentEntity(Parcel in) {
		id = in.readInt();
		name = in.readString();
		path = in.readString();
		category = in.readString();
		resIcon = in.readInt();
		type = in.readString();
		pathMp3 = in.readString();
		contentImage = in.readString();
		categoryImage = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(path);
		dest.writeString(category);
		dest.writeInt(resIcon);
		dest.writeString(type);
		dest.writeString(pathMp3);
		dest.writeString(contentImage);
		dest.writeString(categoryImage);
	}

	@Override
	public int describeContents() {
		// Zero because no field is a file descriptor.
		return 0;
	}

	/**
	 * Parcelable requires a public static field with this exact name to rebuild instances.
	 */
	public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
		@Override
		public ContentEntity createFromParcel(Parcel in) {
			return new ContentEntity(in);
		}

		@Override
		public ContentEntity[] newArray(int size) {
			return new ContentEntity[size];
		}
	};

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getResIcon() {
		return resIcon;
	}

	public void setResIcon(int resIcon) {
		this.resIcon = resIcon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPathMp3() {
		return pathMp3;
	}

	public void setPathMp3(String pathMp3) {
		this.pathMp3 = pathMp3;
	}

	public String getContentImage() {
		return contentImage;
	}

	public void setContentImage(String contentImage) {
		this.contentImage = contentImage;
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}
}

package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

/** Stand-in for SimpleFacebook's photo, which is not served: an image with a name and a place. */
public class Photo {

	private final Bitmap mImage;
	private final String mName;
	private final String mPlace;

	private Photo(Builder builder) {
		mImage = builder.mImage;
		mName = builder.mName;
		mPlace = builder.mPlace;
	}

	public Bitmap getImage() {
		return mImage;
	}

	public String getName() {
		return mName;
	}

	public String getPlace() {
		return mPlace;
	}

	public static class Builder {

		private Bitmap mImage;
		private String mName;
		private String mPlace;

		public Builder setImage(Bitmap image) {
			mImage = image;
			return this;
		}

		public Builder setName(String name) {
			mName = name;
			return this;
		}

		public Builder setPlace(String place) {
			mPlace = place;
			return this;
		}

		public Photo build() {
			return new Photo(this);
		}
	}
}

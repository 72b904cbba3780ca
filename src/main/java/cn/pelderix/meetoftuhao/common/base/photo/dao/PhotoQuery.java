/*
 * Reads image rows from the device's external MediaStore and turns them into photo-selector
 * models. It can return an album list headed by an all-photos entry, the full photo list, or the
 * photos of one bucket. Each method runs one blocking ContentResolver query, walks the cursor
 * once, drops small files by their SIZE column, and closes the cursor before each of its returns.
 * Nothing is kept between calls except the resolver, so every call sees the store as it is now;
 * PhotoLoader calls these methods from worker threads.
 */
package cn.pelderix.meetoftuhao.common.base.photo.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoQuery {
	
	private ContentResolver resolver;
	
	/**
	 * Columns fetched by all three queries; each cursor read below looks one of them up by name.
	 */
	private static final String[] PROJECTION = {
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.SIZE
    };
	
	public PhotoQuery(Context context) {
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Builds the album list in one pass. The all-photos entry comes first, followed by one entry
	 * per bucket in the order buckets first appear in the sorted cursor. The map finds an existing
	 * bucket entry by display name so its count can be raised.
	 */
	public List<AlbumInfo> loadAlbums() {
		List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
		Map<String, AlbumInfo> folders = new HashMap<String, AlbumInfo>();
		
		// Images.Media.BUCKET_DISPLAY_NAME default order is ASC
        // put 'Camera' album in first, more easy to use Selectors
        final String orderBy = "(case when "+MediaStore.Images.Media.BUCKET_DISPLAY_NAME+"=\'Camera\' then 0 else 1 end),"+
        		MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "," + 
        		MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		
		// The CASE gives rows in the 'Camera' bucket 0 and all others 1, so Camera rows sort
		// first; the rest follow by bucket name, with the newest row first inside each bucket. For
		// example, buckets Camera, Download and Screenshots come out in that order.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, orderBy);
		// A fresh cursor sits before its first row, so moveToNext also serves as the emptiness
		// test. A null cursor or one with no rows yields an empty list with no all-photos entry.
		if (cursor == null || !cursor.moveToNext()) {
			closeCursor(cursor);
			return new ArrayList<AlbumInfo>();
		}
		
		// Keeps the cursor on row 0, where the check above left it, so the do-while reads the
		// first row before it advances.
		cursor.moveToFirst();
		// The cover is the path of the first sorted row, and the count starts at 0 because the
		// loop adds one for each kept row.
		AlbumInfo allPhotosAlbum = new AlbumInfo(PhotoSelectorActivity.ALL_PHOTOS_TITLE, 0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), true);
		albums.add(allPhotosAlbum);
		
		do {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			
			long length = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

			// Images under 10 * 1024 = 10240 bytes are skipped, so an 8000-byte image is counted
			// in no album and never creates one.
			if (length < 10 * 1024) {
				continue;
			}
			
			allPhotosAlbum.incrementCount();
			
			String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
			// A bucket's entry is created at its first kept row, with count 1 and that row's path
			// as cover. Because rows are newest first within a bucket, the cover is the newest
			// image in that bucket that passed the size check.
			if (folders.keySet().contains(name)) {
				folders.get(name).incrementCount();
			} else {
				AlbumInfo album = new AlbumInfo(name, 1, path);
				folders.put(name, album);
				albums.add(album);
			}
			
		} while (cursor.moveToNext());
		
		closeCursor(cursor);
		
		return albums;
	}
	
	/**
	 * Returns one PhotoModel per image larger than 10240 bytes, with only the path set, in the
	 * same Camera-first order as loadAlbums.
	 */
	public List<PhotoModel> loadAllPhotos() {
		// Images.Media.BUCKET_DISPLAY_NAME default order is ASC
        // put 'Camera' album in first, more easy to use Selectors
        final String orderBy = "(case when "+MediaStore.Images.Media.BUCKET_DISPLAY_NAME+"=\'Camera\' then 0 else 1 end),"+
        		MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "," + 
        		MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, orderBy);
		if (cursor == null || !cursor.moveToNext()) {
			closeCursor(cursor);
			return new ArrayList<PhotoModel>();
		}
		
		List<PhotoModel> photos = new ArrayList<PhotoModel>();
		
		cursor.moveToFirst();
		do {
			long length = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			if (length > 10 * 1024) {
				PhotoModel photo = new PhotoModel();
				photo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				
				photos.add(photo);
			}
		} while(cursor.moveToNext());
		
		closeCursor(cursor);
		
		return photos;
	}
	
	public List<PhotoModel> loadPhotosInAlbum(String albumParam) {
		final String orders = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		final String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
		
		// albumParam is bound to the ? placeholder as a selection argument, so a bucket name is
		// matched as literal text. Only DATE_MODIFIED DESC orders the result.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, new String[]{albumParam}, orders);
		if (cursor == null || !cursor.moveToNext()) {
			closeCursor(cursor);
			return new ArrayList<PhotoModel>();
		}
		
		List<PhotoModel> photos = new ArrayList<PhotoModel>();
		
		cursor.moveToFirst();
		do {
			long length = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			// An image of exactly 10240 bytes is excluded here.
			if (length > 10 * 1024) {
				PhotoModel photo = new PhotoModel();
				photo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				
				photos.add(photo);
			}
		} while(cursor.moveToNext());
		
		closeCursor(cursor);
		
		return photos;
	}
	
	/**
	 * Accepts a null cursor, as on the early-return paths, and leaves an already closed cursor
	 * alone.
	 */
	private void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}

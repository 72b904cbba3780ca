/*
 * A photo picker with a photo grid and a drop-down album list. onCreate sizes the views,
 * configures the global Universal Image Loader and wires both adapters. It then starts loading all
 * photos and the albums, with results coming back through the listener and callback fields.
 * Choosing an album makes it the only selected one and reloads the grid with either all photos or
 * that album's photos. isAlbumOpening records whether the album panel is open, so that a row click
 * or the back key can close it.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.common.base.photo.loader.PhotoLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Resolved once when the class is first loaded. The same text titles the all-photos view and
     * is compared against album names on click.
     */
    public static final String ALL_PHOTOS_TITLE = MyApplication.getInstance().getString(R.string.se);
    /**
     * Paths selected in multi-select mode, seeded from the "pathList" extra.
     */
    ArrayList<String> arrayList = new ArrayList();
    TextView btnAddPhoto;
    private LinearLayout doneButton;
    private LinearLayout albumTitleLayout;
    TextView multiSelectNumberView;
    boolean multiSelect;
    private TextView textViewAlbum;
    AlbumListAdapter albumListAdapter;
    PhotoGridAdapter gridAdapter;
    private ImageView imageViewAlbum;
    private LinearLayout backButton;
    private TranslateAnimation animationOpen;
    private PhotoLoader photoLoader;
    private int columnWidth;
    GridView gridViewPhotos;
    ListView listViewAlbums;
    boolean isAlbumOpening = false;
    private RelativeLayout multiSelectLayout;
    private TranslateAnimation animationClose;
    RelativeLayout layoutAlbum;
    private RelativeLayout buttonAlbum;
    private Handler uiHandler = new PhotoSelectorHandler(this);
    private AlbumListListener callback = new AlbumListCallback(this);
    private PhotoListListener listener = new PhotoListCallback(this);

    /**
     * Clears the open flag, swaps the icon and starts the closing slide on the given view; the
     * close animation carries the end listener set in initAnimations.
     */
    final void dismissFloat(View view) {
        this.isAlbumOpening = false;
        this.imageViewAlbum.setBackgroundResource(R.drawable.ps);
        view.startAnimation(this.animationClose);
    }

    private void initAnimations() {
        // Type 2 is relative to the parent, so the panel slides in from one parent height above
        // and the close animation reverses this, each over 200 ms.
        this.animationOpen = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, -1.0f, 2, 0.0f);
        this.animationOpen.setDuration(200);
        this.animationClose = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, -1.0f);
        this.animationClose.setDuration(200);
        this.animationClose.setAnimationListener(new AnimationEndHideListener(this));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.d9);
        // Three columns across the screen width less 20 dp: 1080 px with 60 px for 20 dp gives
        // 340. This must come before initImageLoader, which sizes its caches by it.
        this.columnWidth = (MyApplication.screenInfo.width - MyApplication.screenInfo.dpToPx(20)) / 3;
        initImageLoader();
        this.photoLoader = new PhotoLoader(getApplicationContext());
        this.btnAddPhoto = (TextView) findViewById(R.id.a3v);
        this.backButton = (LinearLayout) findViewById(R.id.afn);
        this.albumTitleLayout = (LinearLayout) findViewById(R.id.afp);
        this.textViewAlbum = (TextView) findViewById(R.id.afq);
        this.imageViewAlbum = (ImageView) findViewById(R.id.afo);
        this.gridViewPhotos = (GridView) findViewById(R.id.a7k);
        this.multiSelectLayout = (RelativeLayout) findViewById(R.id.a7h);
        this.doneButton = (LinearLayout) findViewById(R.id.a7j);
        this.multiSelectNumberView = (TextView) findViewById(R.id.a7i);
        this.layoutAlbum = (RelativeLayout) findViewById(R.id.a82);
        this.buttonAlbum = (RelativeLayout) findViewById(R.id.a81);
        this.listViewAlbums = (ListView) findViewById(R.id.a83);
        // The album list takes four sevenths of the screen height, so 1920 gives 1097 after
        // integer division.
        this.listViewAlbums.getLayoutParams().height = (MyApplication.screenInfo.height * 4) / 7;
        initAnimations();
        this.textViewAlbum.setMaxWidth(MyApplication.screenInfo.width / 2);
        this.textViewAlbum.setText(ALL_PHOTOS_TITLE);
        this.multiSelect = getIntent().getBooleanExtra("multiselect", false);
        if (this.multiSelect) {
            this.multiSelectLayout.setVisibility(0);
            // A missing or empty list leaves the selection empty, and the counter then shows
            // "0/4".
            List stringArrayListExtra = getIntent().getStringArrayListExtra("pathList");
            if (!(stringArrayListExtra == null || stringArrayListExtra.isEmpty())) {
                this.arrayList.addAll(stringArrayListExtra);
            }
            this.multiSelectNumberView.setText(this.arrayList.size() + "/4");
            this.doneButton.setOnClickListener(new DoneClickListener(this));
        } else {
            this.multiSelectLayout.setVisibility(8);
        }
        this.buttonAlbum.setOnClickListener(new DismissFloatClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.albumTitleLayout.setOnClickListener(new FloatToggleClickListener(this));
        this.listViewAlbums.setOnItemClickListener(this);
        this.gridAdapter = new PhotoGridAdapter(getApplicationContext(), new ArrayList(), this.uiHandler, this.columnWidth);
        this.gridViewPhotos.setAdapter(this.gridAdapter);
        this.albumListAdapter = new AlbumListAdapter(getApplicationContext(), new ArrayList());
        this.listViewAlbums.setAdapter(this.albumListAdapter);
        this.listViewAlbums.setOnItemClickListener(this);
        // Loading all photos first matches the title, which already reads ALL_PHOTOS_TITLE.
        this.photoLoader.loadPhotos(this.listener);
        this.photoLoader.loadAlbums(this.callback);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // An open album panel is closed whichever row is tapped.
        if (this.isAlbumOpening) {
            dismissFloat(this.listViewAlbums);
        }
        AlbumInfo albumInfo = (AlbumInfo) adapterView.getItemAtPosition(i);
        // Tapping the album that is already selected does nothing more. Otherwise the loop leaves
        // only the tapped row selected: tapping row 2 of 5 clears rows 0, 1, 3 and 4.
        if (!albumInfo.isSelected()) {
            for (int i2 = 0; i2 < adapterView.getCount(); i2++) {
                AlbumInfo albumInfo2 = (AlbumInfo) adapterView.getItemAtPosition(i2);
                if (i2 == i) {
                    albumInfo2.setSelected(true);
                } else {
                    albumInfo2.setSelected(false);
                }
            }
            this.albumListAdapter.notifyDataSetChanged();
            this.textViewAlbum.setText(albumInfo.getName());
            // An album whose name equals the all-photos title reloads every photo; any other album
            // loads only its own photos by name.
            if (albumInfo.getName().equals(ALL_PHOTOS_TITLE)) {
                this.photoLoader.loadPhotos(this.listener);
            } else {
                this.photoLoader.loadPhotosInAlbum(albumInfo.getName(), this.listener);
            }
        }
    }

    private void initImageLoader() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(R.drawable.nq);
        optionsBuilder.showImageOnFail((int) R.drawable.np);
        // Views are cleared before loading, images are cached in memory but not on disk for
        // display, and EXIF orientation is taken into account.
        optionsBuilder.resetViewBeforeLoading(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheOnDisk(false);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        // Cached images are capped at columnWidth on both sides.
        configBuilder.memoryCacheExtraOptions(this.columnWidth, this.columnWidth);
        configBuilder.diskCacheExtraOptions(this.columnWidth, this.columnWidth, null);
        configBuilder.threadPoolSize(5);
        configBuilder.threadPriority(5);
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        // 2097152 bytes is 2 MiB of memory cache; the disk cache in the app cache directory gets
        // 52428800 bytes (50 MiB) and at most 100 files.
        configBuilder.memoryCache(new LruMemoryCache(2097152));
        configBuilder.memoryCacheSize(2097152);
        configBuilder.memoryCacheSizePercentage(13);
        configBuilder.diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this, true)));
        configBuilder.diskCacheSize(52428800);
        configBuilder.diskCacheFileCount(100);
        configBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        configBuilder.imageDownloader(new BaseImageDownloader(this));
        configBuilder.imageDecoder(new BaseImageDecoder(false));
        configBuilder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // This second defaultDisplayImageOptions call replaces the simple options set just before
        // it, so the custom options built above apply.
        configBuilder.defaultDisplayImageOptions(options);
        ImageLoader.getInstance().init(configBuilder.build());
    }

    void showAlbumFloat(View view) {
        this.isAlbumOpening = true;
        this.imageViewAlbum.setBackgroundResource(R.drawable.pt);
        this.layoutAlbum.setVisibility(0);
        view.startAnimation(this.animationOpen);
    }

    @Override
    public boolean handleBackKey(int i, KeyEvent keyEvent) {
        // With the panel closed, the back key goes to the base handling; with it open, the key
        // only closes the panel and returns false.
        if (!this.isAlbumOpening) {
            return super.handleBackKey(i, keyEvent);
        }
        dismissFloat(this.listViewAlbums);
        return false;
    }

    public interface AlbumListListener {
        void onAlbumsLoaded(List<AlbumInfo> albums);
    }

    /**
     * Used for both the all-photos load and a single album's load.
     */
    public interface PhotoListListener {
        void onPhotosLoaded(List<PhotoModel> photos);
    }
}

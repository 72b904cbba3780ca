/*
 * Supplies a grid with user avatars, at most six. getView shows the current user's avatar as a
 * plain image URI and loads any other user's avatar through loadImage, whose request runs
 * RedMeshPostprocessor on the decoded bitmap. Views are recycled through an AvatarViewHolder in
 * the view tag. The user list is kept as passed, or left as an empty list when null is passed.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so a null list passed to the constructor leaves the adapter with
     * zero items.
     */
    private List<User> users = new ArrayList<>();
    private int itemWidth;

    public class AvatarViewHolder {
        public SimpleDraweeView avatar;//头像
    }

    public UserAvatarAdapter(Context context, List<User> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // Image width for each grid cell.
        ScreenInfo screenInfo = MyApplication.screenInfo;
        int padding = screenInfo.dpToPx(3);
        // A quarter of the screen width less 3dp; e.g. a 1080px screen where dpToPx(3) returns 9
        // gives (1080 - 9) / 4 = 267.
        itemWidth = (screenInfo.width - padding) / 4;

        if (null != users) { this.users = users; }
    }

    /**
     * Builds a Fresco request that carries a new RedMeshPostprocessor, reusing the view's old
     * controller for the recycled view.
     */
    public void loadImage(SimpleDraweeView draweeView, Uri uri) {
        RedMeshPostprocessor redMeshPostprocessor = new RedMeshPostprocessor(this);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.setPostprocessor(redMeshPostprocessor);
        ImageRequest request = imageRequestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        DraweeController controller = controllerBuilder.setImageRequest(request).setOldController(draweeView.getController()).build();
        draweeView.setController(controller);
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells; users past the sixth are never shown.
        if (users.size() > 6) {
            return 6;
        } else {
            return users.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AvatarViewHolder holder = null;
        if (null == convertView) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.fm, null);
            holder = new AvatarViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.o5);
            convertView.setTag(holder);
        } else {
            holder = (AvatarViewHolder) convertView.getTag();
        }

        // The current user's own avatar is shown unprocessed.
        if (MyApplication.currentUser != null
            && MyApplication.currentUser.getUserId().longValue() == users.get(position).getUserId().longValue()) {
            holder.avatar.setImageURI(Uri.parse(AppUtils.getImageUrl(users.get(position).getAvatarUrl())));
        } else {
            loadImage(holder.avatar, Uri.parse(AppUtils.getImageUrl(users.get(position).getAvatarUrl())));
        }
        return convertView;
    }

}

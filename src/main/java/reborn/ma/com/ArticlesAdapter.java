/*
 * Builds ListView rows for a list of articles, some of which are marked as advertisements. Article
 * rows get a title and an image loaded by Glide. Ad rows get a native ad layout, small or large,
 * chosen at random each time the row is built, then filled by the ad helper.
 */
package reborn.ma.com;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.models.Article;

public class ArticlesAdapter extends ArrayAdapter<Article> {
    private Context mContext;
    private List<Article> articlesList;

    public ArticlesAdapter(Context context, ArrayList<Article> list) {
        // Passes 0 as the layout resource because getView inflates every row itself.
        super(context, 0, list);
        mContext = context;
        articlesList = list;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        // Each call inflates a new view in both branches, so convertView is never reused. This
        // also means a row type can't carry over onto a different item.
        final Article currentArticle = articlesList.get(position);
        Log.d("ArticleAdapter getView:", String.valueOf(currentArticle.isAdvertisement));
        if(!currentArticle.isAdvertisement){
            listItem = LayoutInflater.from(mContext).inflate(R.layout.article_single_item, parent, false);

            ImageView image = listItem.findViewById(R.id.article_iv);

            // Shows the launcher icon while the article image loads, and keeps it if the load
            // gives nothing.
            Glide.with(mContext)
                    .load(currentArticle.image)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(image);

            TextView name = listItem.findViewById(R.id.article_title_tv);
            name.setText(currentArticle.title);
        } else {

            // A helper result of 1 picks the small ad template, and any other value picks the
            // large one. A row built again may therefore switch size.
            if(RebornRandom.generateNumRadomlyBetweenOneAndThree()==1){
                listItem = LayoutInflater.from(mContext).inflate(R.layout.admob_native_small_ad, parent, false);
                AdmobService admobService = new AdmobService();
                admobService.loadNativeAdTemplate(mContext,listItem);
            } else {
                listItem = LayoutInflater.from(mContext).inflate(R.layout.admob_native_large_ad, parent, false);
                AdmobService admobService = new AdmobService();
                admobService.loadNativeAdTemplate(mContext,listItem);
            }
        }

        return listItem;
    }
}

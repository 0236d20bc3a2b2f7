/*
 * Builds ListView rows for a list of books, some of which are advertisement slots. Ad slots
 * inflate the large native ad layout, which the ad helper fills. Book rows show a cover image, a
 * title and buttons that open a link through an ACTION_VIEW intent. The twoButtons flag picks the
 * layout. When it is false, one button uses the caller's label and opens the online link. When it
 * is true, both buttons get their own labels and links.
 */
package reborn.ma.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.models.Book;

public class BooksAdapter extends ArrayAdapter<Book> {
    private Context mContext;
    private Activity mActivity;
    /**
     * The initial empty list is replaced by the caller's list in the constructor.
     */
    private List<Book> booksList = new ArrayList<>();
    private String bookButtonText;
    /**
     * Set once per adapter, so every book row in a list uses the same button layout.
     */
    private boolean twoButtons;

    public BooksAdapter(Context context, Activity activity, ArrayList<Book> list, String buttonText, boolean twoButtons) {
        super(context, 0, list);
        mContext = context;
        mActivity = activity;
        booksList = list;
        bookButtonText = buttonText;
        this.twoButtons = twoButtons;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Both branches below replace this with a fresh inflation, so rows are not reused.
        View listItem = convertView;
        final Book currentBook = booksList.get(position);

        if(currentBook.isAdvertisment){
            listItem = LayoutInflater.from(mContext).inflate(R.layout.admob_native_large_ad, parent, false);
            AdmobService admobService = new AdmobService();
            admobService.loadNativeAdTemplate(mContext,listItem);
        } else {
            listItem = LayoutInflater.from(mContext).inflate(R.layout.book_single_item, parent, false);
            ImageView image = listItem.findViewById(R.id.book_iv);
            // The image field is a drawable resource id, not a URL.
            image.setImageResource(currentBook.image);

            TextView title = listItem.findViewById(R.id.book_title_tv);
            title.setText(currentBook.title);

            // Both buttons get text and click handlers, and both are set to GONE in this branch.
            if (twoButtons) {
                Button printedBtn = listItem.findViewById(R.id.book_read_online_btn);
                printedBtn.setText("Get Printed Book");
                printedBtn.setVisibility(View.GONE);

                Button ebookBtn = listItem.findViewById(R.id.book_read_online_btn2);
                ebookBtn.setText("Get E-Book");
                ebookBtn.setVisibility(View.GONE);

                printedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the book at click time by position, so the link follows whatever
                        // the list holds at that index then.
                        Uri uri = Uri.parse(booksList.get(position).urlPaper);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });

                // This button opens the online link, the same field the single-button layout uses.
                ebookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(booksList.get(position).urlOnline);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                Button button = listItem.findViewById(R.id.book_read_online_btn);
                button.setText(bookButtonText);

                // The second button is hidden so only the caller-labelled button shows.
                Button buttonhide = listItem.findViewById(R.id.book_read_online_btn2);
                buttonhide.setVisibility(View.GONE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(booksList.get(position).urlOnline);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
            }
            return listItem;
        }
        // Reached only by advertisement rows; book rows return above.
        return listItem;
    }
}

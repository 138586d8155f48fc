/*
 * Displays one messenger message taken from the static mMsg field, which must be assigned before
 * this activity starts because onCreate reads it without a null check. Title, sender, recipient,
 * body and formatted date fill the header views. A non-empty attachment list is shown in a
 * vertical RecyclerView; otherwise the attachments section is hidden. Image attachments load into
 * an image view, and any other attachment gets a play button backed by a per-row MediaPlayer,
 * released when its row is recycled. Reply opens ActivityComposer with the message's details, and
 * back opens ActivityMessenger titled Inbox.
 */
package sa.quateria.doctor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.MessengerModel;

public class ActivityChatExpand extends MaterialActivity {
	
	private TextView mTextview;
	private TextView mFTextView;
	private TextView mTextviewname;
	private TextView mTextviewcc;
	private TextView mTextviewbody;
	private TextView mTextviewdate;
	private Button mBtnReply;
	/**
	 * Static input for this screen, set by whoever launches it. Being static, it outlives the
	 * activity instance.
	 */
	public static MessengerModel mMsg;
	/**
	 * Keys under which the reply button passes the message's fields to ActivityComposer.
	 */
	private static final String EMAIL_ID = "EMAIL_ID";
	public static final String USERNAME = "USERNAME";
	public static final String TITLE    = "TITLE";
	public static final String BODY     = "BODY";
	private RecyclerView mAttachmentsRv;

	
	public ActivityChatExpand() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_expand);
		
		mTextview = (TextView) findViewById(R.id.textview_title_chat_expand);
		mFTextView = (TextView) findViewById(R.id.activtity_first);
		
		mTextviewname = (TextView) findViewById(R.id.name_textview);
		mTextviewcc = (TextView) findViewById(R.id.cc_textview);
		mTextviewbody = (TextView) findViewById(R.id.message_body);
		mTextviewdate = (TextView) findViewById(R.id.date_textview);
		mBtnReply = (Button) findViewById(R.id.btn_reply);
		
		mTextview.setText(mMsg.getTitle());
		mTextviewname.setText(mMsg.getSender());
		mTextviewcc.setText(mMsg.getRecipient());
		mFTextView.setText(mMsg.getSender());
		mAttachmentsRv = findViewById(R.id.attachment_rv);
		// The recycler starts hidden and becomes visible only in the branch below where
		// attachments exist.
		mAttachmentsRv.setVisibility(View.GONE);
		mTextviewbody.setText(mMsg.getBody());
		mTextviewdate.setText(AppUtils.getDateFromTimestamp(mMsg.getCreatedDate()));
		ArrayList<String> list = new ArrayList<>();
		// A null list and an empty list are handled alike, and both hide the attachments section.
		if (mMsg.getAttachmentList() != null && mMsg.getAttachmentList().size() != 0) {
			ArrayList<String> attachmentList = mMsg.getAttachmentList();
			findViewById(R.id.attachments).setVisibility(View.VISIBLE);
			mAttachmentsRv.setVisibility(View.VISIBLE);
			mAttachmentsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
			mAttachmentsRv.setAdapter(new AdapterAttachments(attachmentList, this));
		} else {
			findViewById(R.id.attachments).setVisibility(View.GONE);
		}
		
		mBtnReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActivityChatExpand.this, ActivityComposer.class);
				// Passes the original message's sender id, body, title and sender name under the
				// keys declared above.
				intent.putExtra(EMAIL_ID, mMsg.getSenderId());
				intent.putExtra(BODY, mMsg.getBody());
				intent.putExtra(TITLE, mMsg.getTitle());
				intent.putExtra(USERNAME, mMsg.getSender());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected String getActivityName() {
		// Returns the fully qualified class name, sa.quateria.doctor.ActivityChatExpand.
		return this.getClass().getName();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Removing the adapter recycles the rows, which releases their players.
		mAttachmentsRv.setAdapter(null);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this screen first. A new ActivityMessenger is then opened with the title
		// Inbox, so back leads to the inbox screen rather than simply returning to the previous
		// one.
		super.onBackPressed();
		Bundle bundle = new Bundle();
		bundle.putString("title", "Inbox");
		ActivityUtils.openActivity(this, ActivityMessenger.class, bundle);
	}
	
	/**
	 * Binds attachment URLs to rows and owns the lifecycle of each row's MediaPlayer.
	 */
	private class AdapterAttachments extends RecyclerView.Adapter<MyViewHolder> {
		ArrayList<String>            mList;
		ActivityChatExpand           context;
		private LayoutInflater       inflator;
		
		public AdapterAttachments(ArrayList<String> mList, ActivityChatExpand context) {
			this.mList = mList;
			this.context = context;
			inflator = LayoutInflater.from(context);
		}
		
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(inflator.inflate(R.layout.adapter_attachments, parent, false));
		}
		
		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			String str = mList.get(position);
			// The type is chosen by substring. A URL containing .png or .jpg anywhere is shown as
			// an image, and every other URL as a playable clip.
			if (str.contains(".png") || str.contains(".jpg")) {
				holder.mImageView.setVisibility(View.VISIBLE);
				holder.mBtnPlay.setVisibility(View.GONE);
				holder.mName.setVisibility(View.GONE);
				InjectUtils.getImageLoader().getRequestObj(null).load(str, holder.mImageView);
			} else {
				holder.mImageView.setVisibility(View.GONE);
				holder.mBtnPlay.setVisibility(View.VISIBLE);
				holder.mName.setVisibility(View.VISIBLE);
				// The label drops a fixed URL prefix and every .3gp occurrence, so a clip
				// note1.3gp under that prefix is labelled note1.
				str = str.replace("https://media.portal.example/patients/attachment/", "").replace(".3gp", "");
				holder.mName.setText(str);
				// The row's player is created and prepared on its first tap, from the unmodified URL
				// rather than the shortened label, and released when the row is recycled.
				holder.mBtnPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (holder.mPlayer == null)
							holder.mPlayer = MediaPlayer.create(ActivityChatExpand.this, Uri.parse(mList.get(position)));
						MediaPlayer mp = holder.mPlayer;
						// The icon shows pause while playing, and a tap then pauses. The completion
						// listener below switches it back to play.
						if (mp.isPlaying()) {
							mp.pause();
							holder.mBtnPlay.setImageResource(R.drawable.ic_play);
							return;
						}
						holder.mBtnPlay.setImageResource(R.drawable.ic_pause);
						mp.start();
						// The listener only resets the icon. A tap after completion calls start
						// again, which plays the clip from the beginning.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								holder.mBtnPlay.setImageResource(R.drawable.ic_play);
							}
						});
					}
				});
			}
		}
		
		@Override
		public void onViewRecycled(MyViewHolder holder) {
			// Releasing frees the native player. Nulling it makes the next tap on the reused
			// holder create a fresh player for that row's own URL.
			if (holder.mPlayer != null) {
				holder.mPlayer.release();
				holder.mPlayer = null;
			}
		}
		
		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
	
	/**
	 * Holds one attachment row's views. mPlayer stays null until the row's play button is first
	 * tapped.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView mBtnPlay;
		private ImageView mImageView;
		private TextView mName;
		private MediaPlayer mPlayer;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			mBtnPlay = itemView.findViewById(R.id.btn_play);
			mImageView = itemView.findViewById(R.id.attachment_img);
			mName = itemView.findViewById(R.id.attachment_name);
		}
	}
}

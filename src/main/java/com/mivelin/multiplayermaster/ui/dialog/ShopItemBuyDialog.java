/*
 * Buy dialog for one shop item: it shows the item's image, name, description and scope, and coin
 * and stamp totals for a quantity from 1 to 99. The item and BuyListener come from chained setters
 * that must run before the first show, because onCreate binds the views only once. The plus and
 * minus listeners change quantity and the total texts through package-private fields. Each buy
 * button gives the listener the item and the quantity read back from the text. The source value
 * picks which origin tag the buy analytics event carries, and mode 0 hides the buy layout.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.squareup.picasso.Picasso;

public class ShopItemBuyDialog extends AlertDialog {


    private Context context;
    private ImageView itemImage, addButton, reduceButton;
    private TextView nameText, descText, typeText;
    private Button buyButton,stempButton;
    private RelativeLayout buyLayout,secondBuyLayout;
    /**
     * Package-private so ItemIncreaseClickListener and ItemDecreaseClickListener2 can update
     * totals and quantity.
     */
    TextView priceText,stempText;
    TextView quantityText;
    /**
     * Starts at 1 and is kept between 1 and 99 by the plus and minus listeners.
     */
    int quantity = 1;
    private BuyListener listener;
    com.mivelin.multiplayermaster.bean.ShopItemBean2 item;
   /**
    * Origin for analytics: 1 reports "_mall", 2 reports "_private", and any other value reports no
    * origin event.
    */
   private int source=0;
   /**
    * A mode of 0 hides buyLayout; any other mode keeps it.
    */
   private int mode=0;
    public ShopItemBuyDialog(Context context,int source,int mode, int theme) {
        super(context, theme);
        this.context = context;
 this.source=source;
 this.mode=mode;
    }

    private void bindViews() {
        itemImage = (ImageView) findViewById(R.id.mm_shop_item_dialog_buy_img);
        nameText = (TextView) findViewById(R.id.mm_shop_item_buy_text1);
        descText = (TextView) findViewById(R.id.mm_shop_item_buy_text2);
		typeText = (TextView) findViewById(R.id.mm_shop_item_buy_text3);
        addButton = (ImageView) findViewById(R.id.mm_shop_item_dialog_add);
        reduceButton = (ImageView) findViewById(R.id.mm_shop_item_dialog_reduce);
        priceText = (TextView) findViewById(R.id.mm_shop_item_dialog_money);
		stempText = (TextView) findViewById(R.id.mm_shop_item_dialog_stemp);
        buyButton = (Button) findViewById(R.id.mm_shop_item_dialog_btn);
		stempButton = (Button) findViewById(R.id.mm_shop_item_dialog_stemp_btn);
        buyLayout = (RelativeLayout) findViewById(R.id.mm_shop_item_dialog_buy);
		secondBuyLayout = (RelativeLayout) findViewById(R.id.mm_shop_item_dialog_buy2);
        quantityText = (TextView) findViewById(R.id.mm_shop_item_dialog_num);
        // Shows the starting quantity; getQuantity later reads this text back.
        quantityText.setText("" + quantity);
        setListeners();

        // With no item set, the layout's default texts and image stay.
        if (item != null) {
			
            // Picasso loads the image asynchronously into the view.
            Picasso.with(context)
                    .load(item.getImageUrl())
                    .into(itemImage);
            nameText.setText(item.getName());
            descText.setText(item.getDescription());
            priceText.setText("" + item.getPrice());
			
			stempText.setText("" + item.getStempPrice());

			// Scope type "0" shows the common-scope text. Any other non-empty type joins the scope
			// list's names, for example A, B and C become "A, B, C". An empty type leaves typeText
			// unchanged.
			if(!org.apache.commons.lang3.StringUtils.isEmpty(item.getScopeType())){
				if(item.getScopeType().equals("0")){
					String shopBuyTypeCommon=context.getResources().getString(R.string.mm_shop_item_comment);
					
					typeText.setText(Html.fromHtml(context.getResources().getString(R.string.mm_shop_item_type)+shopBuyTypeCommon));
				}else{
					if(item.getScopeList()!=null){
						String shopItemBuyDilaogTypeText="";
						for(int i=0;i<item.getScopeList().size();i++){
							// Each scope list entry is cast to ShopItemRsp.DataBean.ScopeListBean
							// to read its name.
							shopItemBuyDilaogTypeText=shopItemBuyDilaogTypeText+((ShopItemRsp.DataBean.ScopeListBean) item.getScopeList().get(i)).getName();
							
							// A separator goes only between names, so the last name has no
							// trailing ", ".
							if(i<item.getScopeList().size()-1)
								shopItemBuyDilaogTypeText=shopItemBuyDilaogTypeText+", ";
							
						}
						typeText.setText(Html.fromHtml(context.getResources().getString(R.string.mm_shop_item_type)+shopItemBuyDilaogTypeText));
					}
					
				}
				
				
			}
			
            

        }
		// Only the first buy layout is hidden; secondBuyLayout keeps its layout visibility.
		if(mode==0){
			buyLayout.setVisibility(View.GONE);
		}
		
    }

    private void setListeners() {
        addButton.setOnClickListener(ItemIncreaseClickListener.create(this));
        reduceButton.setOnClickListener(ItemDecreaseClickListener2.create(this));
        // Debounced so a quick double tap does not buy twice.
        buyButton.setOnClickListener(new com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) {
                        // Quantity is read from the shown text, which the plus and minus listeners
                        // keep equal to the quantity field.
                        listener.onBuy(item, getQuantity());
						
                    }
					
                    if(source==1){
						EventReporter2.reportToolsBuyClick("tools_buy_click", "from","_mall");
					}else if(source==2){
						EventReporter2.reportToolsBuyClick("tools_buy_click", "from", "_private");
					}
					
					
					// The item-name event is reported for every source, after the origin event.
					EventReporter2.reportToolsBuyClick("tools_buy_click", "type", "_"+item.getName());
					
					
                }
            });
			
			// Stamp purchase only calls the listener and reports no analytics.
			stempButton.setOnClickListener(new com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						if (listener != null) {
							listener.onStempBuy(item, getQuantity());
						}
					}
				});
    }

    /**
     * Parses the quantity text and falls back to 1 if parsing fails.
     */
    public int getQuantity() {
        int quantity = 1;
        try {
            quantity = Integer.valueOf(quantityText.getText().toString());
        } catch (Exception e) {
        }
        return quantity;
    }

    /**
     * Must be called before show, since onCreate reads the item only once.
     */
    public ShopItemBuyDialog setItem(com.mivelin.multiplayermaster.bean.ShopItemBean2 item) {
        this.item = item;
        return this;
    }

    public ShopItemBuyDialog setListener(BuyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mm_shop_item_buy_dialog);

        bindViews();
    }

    /**
     * onBuy is called from the coin buy button and onStempBuy from the stamp button, each with the
     * current quantity.
     */
    public interface BuyListener {
        void onBuy(com.mivelin.multiplayermaster.bean.ShopItemBean2 item, int quantity);
        void onStempBuy(com.mivelin.multiplayermaster.bean.ShopItemBean2 item, int quantity);
    }
}

/*
 * The presenter's view contract: a line item setter, plus the inherited redraw and context calls.
 */
package com.duowan.kiwitv.main.subscribe;

import com.duowan.kiwitv.main.UpdatablePageInterface;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;

import java.util.List;

public interface SubscriptionPageInterface extends UpdatablePageInterface {

    void setLineItems(List<AbstractLineItem> lineItems);

}

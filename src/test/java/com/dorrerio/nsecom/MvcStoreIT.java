/*
 * Walks the MVC store through its servlets with a browser client whose session cookie keeps one
 * cart across requests. Each step follows the redirect to a JSP under NDWebProject/jsp and checks
 * the page. Stock, cart and order rows are then checked in the database. The seeded products and
 * stock levels must be present.
 */
package com.dorrerio.nsecom;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** MVC store jobs 8-13: the controllers redirect to their JSP views under NDWebProject/jsp/. */
class MvcStoreIT {

    /** The cart id that CartPage.jsp shows. */
    static String cartId(String cartPage) {
        // The assertion message carries the whole page, so a missing cart id shows what was
        // rendered instead.
        Matcher id = Pattern.compile("Cart id: (Cart\\d+)").matcher(cartPage);
        assertTrue(id.find(), cartPage);
        return id.group(1);
    }

    @Test
    void searchProductAddShipCheckOut() throws Exception {
        // All steps use this one client, so the search, the cart and the order stay in the same
        // session.
        HttpClient browser = browser();
        HttpResponse<String> search = get(browser, "SearchProductServlet?keyword=pants");
        assertTrue(search.uri().getPath().endsWith("/NDWebProject/jsp/SearchPage.jsp"));
        assertTrue(search.body().contains("2 Results for: pants"), search.body());
        // Links are relative to the JSP directory, hence the ../../ prefix back to the servlets.
        assertTrue(search.body().contains("../../ProductPageServlet?index=1"));

        // The request runs in the same session as the search, and index 0 must show P2001 with its
        // UPC.
        String product = get(browser, "ProductPageServlet?index=0").body();
        assertTrue(product.contains("action=\"../../AddToBagServlet\""), product);
        assertTrue(product.contains("name=\"productid\" value=\"P2001\""));
        assertTrue(product.contains("name=\"upc\" value=\"PantsUPC11111\""));

        int before = Integer.parseInt(query("select quantity from nsecom_availability where upc='PantsUPC11111'"));
        String cart = get(browser, "AddToBagServlet?productid=P2001&upc=PantsUPC11111&quantity=3&price=30.0&size=4&prodImage=pants.png").body();
        assertTrue(cart.contains("3 item added to your cart"), cart);
        String cartId = cartId(cart);
        assertTrue(cart.contains("../../CancelServlet?cartId=" + cartId));
        // Adding 3 items must take 3 off the stock for this UPC and store quantity 3 in the cart
        // row.
        assertEquals(before - 3, Integer.parseInt(query("select quantity from nsecom_availability where upc='PantsUPC11111'")));
        assertEquals("3", query("select quantity from nsecom_cart where cartid='" + cartId + "'"));
        // A second add in the same session must reuse the cart id instead of opening a new cart.
        String second = get(browser, "AddToBagServlet?productid=P4123&upc=PantsUPC22222&quantity=1&price=35.0&size=4&prodImage=pants.png").body();
        assertTrue(second.contains("1 item added to your cart") && second.contains("Cart id: " + cartId), second);
        // string_agg sorts the product ids, so the expected text does not depend on row order.
        assertEquals("P2001 P4123", query("select string_agg(prodid, ' ' order by prodid) from nsecom_cart where cartid='" + cartId + "'"));

        // The price sent is the line total, 3 × 30.0 = 90.0.
        String shipping = get(browser, "ShippingServlet?productid=P2001&upc=PantsUPC11111&size=4&quantity=3&price=90.0&cartId=" + cartId).body();
        assertTrue(shipping.contains("action=\"../../CheckOutServlet\""));
        assertTrue(shipping.contains("name=\"cartId\" value=\"" + cartId + "\""));

        String order = get(browser, "CheckOutServlet?country=US&cartId=" + cartId).body();
        // The order number is read from the database, because the page alone cannot show that it
        // was stored.
        String orderNum = query("select ordernum from nsecom_order where cartid='" + cartId + "'");
        assertTrue(order.contains("Order number is " + orderNum + "."), order);
        assertTrue(order.contains("Order status: Yes"));
    }

    @Test
    void cancelDeletesCartAndEndsSession() throws Exception {
        HttpClient browser = browser();
        String cart = get(browser, "AddToBagServlet?productid=P5001&upc=ShirtUPC11111&quantity=1&price=25.0&size=2&prodImage=shirts.png").body();
        String cartId = cartId(cart);
        // A fresh browser() has its own session, so its refused 500-item add must never show this
        // session's cart id.
        assertFalse(get(browser(), "AddToBagServlet?productid=P5001&upc=ShirtUPC11111&quantity=500&price=25.0&size=2&prodImage=shirts.png")
                .body().contains(cartId));
        HttpResponse<String> home = get(browser, "CancelServlet?cartId=" + cartId);
        assertTrue(home.uri().getPath().endsWith("/NDWebProject/jsp/HomePage.jsp"));
        assertTrue(home.body().contains("../../SearchProductServlet"));
        assertEquals("0", query("select count(*) from nsecom_cart where cartid='" + cartId + "'"));
        // After cancel the session no longer holds the cart, so the cart page must not show its
        // id.
        assertFalse(get(browser, "NDWebProject/jsp/CartPage.jsp").body().contains(cartId));
    }

    @Test
    void emptyOrUnmatchedKeywordShowsTheMessage() throws Exception {
        HttpClient browser = browser();
        // An empty keyword and a keyword without matches each give their own message.
        assertTrue(get(browser, "SearchProductServlet?keyword=").body().contains("Search keyword is not passed in the search request"));
        assertTrue(get(browser, "SearchProductServlet?keyword=hats").body().contains("Your search for hats did not match any products."));
    }
}

package app.model;

/** The style a Marker pairs with its index range; nothing reads anything from it. */
public class Style {
}

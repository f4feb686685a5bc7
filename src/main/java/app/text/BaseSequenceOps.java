package app.text;

// Base class of ValueResolver, as MapsKt___MapsKt is of MapsKt
public class BaseSequenceOps {
}

package vn.com.mimenix.clipvn.object;

public class SaltObject {
}

package hr.lanreren.enums;

/**
 * Direction of a line on the screen (y grows downwards).
 */
public enum SwipeDirection {
    UP,
    UP_RIGHT,
    RIGHT,
    DOWN_RIGHT,
    DOWN,
    DOWN_LEFT,
    LEFT,
    UP_LEFT
}

/* Stand-in for the game's native library libmegjb.so: GameApplication only loads it. */

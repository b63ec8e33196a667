package rorbin.q.radarview;

public class RadarData {
}
